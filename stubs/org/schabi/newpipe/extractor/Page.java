// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.Page (the library is not served):
// the address of the next page of a list, here a www.youtube.com results URL with its ctoken.
package org.schabi.newpipe.extractor;

import java.io.Serializable;

public class Page implements Serializable {
    private final String url;

    public Page(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This stub checks only the url; the library's isValid also accepts a page that carries ids.
     */
    public static boolean isValid(Page page) {
        return page != null && page.url != null && !page.url.isEmpty();
    }
}
