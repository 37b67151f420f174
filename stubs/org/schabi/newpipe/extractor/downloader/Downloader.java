// Stand-in for NewPipe Extractor's Downloader (the library is not served). It fetches a page as text;
// a www.youtube.com URL is sent to the catalogue stand-in server at the address in the System property
// "catalogue.address" (set by catalogue.CatalogueServer.start()), with the same path and query.
package org.schabi.newpipe.extractor.downloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * This stub's Downloader is concrete; in the library it is abstract, and the app supplies its own
 * subclass.
 */
public class Downloader {
    private static final String SITE = "https://www.youtube.com";

    /** The body of the page at siteUrl; IOException on a network failure or an HTTP error status. */
    public String download(String siteUrl) throws IOException {
        String url = siteUrl;
        if (siteUrl.startsWith(SITE + "/")) {
            String address = System.getProperty("catalogue.address");
            if (address == null) {
                throw new IOException("no catalogue address (System property catalogue.address)");
            }
            url = address + siteUrl.substring(SITE.length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + siteUrl);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
