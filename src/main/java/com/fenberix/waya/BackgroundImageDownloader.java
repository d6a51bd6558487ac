/*
 * Worker thread, started with start() so the network call stays off the UI thread. It saves the
 * image at item.label to a file named from item.code under a folder for the session's temp id,
 * then stores the item through BackPicDao. On success item.note holds the local path and
 * item.checked becomes true. A non-200 reply, a failed insert or any exception instead calls
 * deleteBackgroundFile on the activity.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.KeyedItem;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.dao.BackPicDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Background image downloader.
 * Downloads the background image for the given KeyedItem to a local cache directory
 * and records it in the database.
 */
class BackgroundImageDownloader extends Thread {

    private final GuildActivity activity;
    private final KeyedItem item;

    BackgroundImageDownloader(GuildActivity activity, KeyedItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            // Appending an empty string gives the text form of code, so a code of 7 gives the file
            // name 7.jpg.
            String itemId = item.code + "";
            String remoteUrl = item.label;

            String fileName = itemId + ".jpg";

            // Create the save directory
            File saveDir = new File(RoomHelper.sdkDir + "/background/"
                    + RoomSession.getInstance().getTempId() + "/");
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            // Create the local file
            File localFile = new File(RoomHelper.sdkDir + "/background/"
                    + RoomSession.getInstance().getTempId() + "/" + fileName);
            if (!localFile.exists()) {
                // The file is created before any response is known, so it exists even when the
                // download fails later.
                localFile.createNewFile();
            }

            // Open an HTTP connection to download the image
            URL url = new URL(remoteUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only connecting is limited, to 5000 ms; no read timeout is set.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            // Any status other than 200, including redirects, falls to the delete branch.
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                try {
                    FileOutputStream out = new FileOutputStream(localFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        // read returns -1 at end of stream; each chunk is written with its real
                        // length, so a short last read adds no stray bytes.
                        while ((bytesRead = in.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        // The nested finally blocks close the output before the input, even when a
                        // read or write throws.
                        out.close();
                    }
                } finally {
                    in.close();
                }

                // Record the saved file path
                item.note = RoomHelper.sdkDir + "/background/"
                        + RoomSession.getInstance().getTempId() + "/" + fileName;

                // Only -1 is treated as a failed insert; then checked stays false.
                long dbResult = BackPicDao.insert(item);
                if (dbResult != -1) {
                    item.checked = true;
                } else {
                    activity.deleteBackgroundFile(item);
                }
            } else {
                activity.deleteBackgroundFile(item);
            }
        } catch (Exception ex) {
            activity.deleteBackgroundFile(item);
        }
    }
}
