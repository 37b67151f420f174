package com.renbetec.downloadmusic.bus;

/**
 * A song was added to a playlist.
 */
public class AddToLoveSong {
}
