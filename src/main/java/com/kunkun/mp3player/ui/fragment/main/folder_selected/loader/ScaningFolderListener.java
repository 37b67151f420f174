/*
 * Callback that receives the folders found by one folder scan, once the scan has finished.
 */
package com.kunkun.mp3player.ui.fragment.main.folder_selected.loader;

import com.renbetec.downloadmusic.model.Folder;

import java.util.ArrayList;

public interface ScaningFolderListener {
    void onScanningSuccessFull(ArrayList<Folder> folders);
}
