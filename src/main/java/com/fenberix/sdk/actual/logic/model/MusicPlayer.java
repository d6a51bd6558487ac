package com.fenberix.sdk.actual.logic.model;

/**
 * Type of RoomSession's musicPlayer slot. The value stored there is the selected Category
 * (GuildItemClickListener2), which implements this type.
 */
public interface MusicPlayer {
}
