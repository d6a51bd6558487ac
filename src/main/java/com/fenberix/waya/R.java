package com.fenberix.waya;

public final class R {}
