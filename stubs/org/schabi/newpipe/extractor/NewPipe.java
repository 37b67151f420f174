// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.NewPipe (the library is not served):
// hands out the one Downloader that every page fetch goes through.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;

public class NewPipe {
    private static final Downloader DOWNLOADER = new Downloader();

    /**
     * This stub returns a fixed instance; the library returns the downloader given to
     * NewPipe.init.
     */
    public static Downloader getDownloader() {
        return DOWNLOADER;
    }
}
