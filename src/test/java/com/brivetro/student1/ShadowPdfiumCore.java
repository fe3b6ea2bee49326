// Stand-in for the native part of PdfiumAndroid (com.shockwave.pdfium.PdfiumCore), whose .so
// libraries do not load on the JVM: a document is read for its page count (/Count) and page size
// (/MediaBox); pages are not drawn (their bitmaps stay blank) and carry no links.
package com.brivetro.student1;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric shadow for PdfiumCore that answers from the PDF's text without drawing anything.
 * newDocument reads the whole descriptor and checks the %PDF header. It takes the first /Count as
 * the page count and the first /MediaBox's third and fourth numbers as width and height, filing
 * them in DOCS under a reflectively built PdfDocument. DOCS holds its keys weakly, and
 * getPageCount and getPageSize read from it until closeDocument drops the entry. Every page
 * reports the same size, and openPage hands back the index as the page handle.
 */
@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {

    /** Page count, width and height (points) of each open document. */
    private static final Map<PdfDocument, int[]> DOCS = new WeakHashMap<>();

    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // ISO-8859-1 maps each byte to exactly one char, so binary streams decode without loss and
        // the regexes see the raw markers.
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        Matcher count = Pattern.compile("/Count\\s+(\\d+)").matcher(text);
        // Groups 1 and 2 are the box's upper-right corner; for example, [0 0 595.28 841.89] gives
        // 595 by 841 once the int casts truncate.
        Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").matcher(text);
        // A missing header or a missing key fails with one IOException.
        if (!text.startsWith("%PDF") || !count.find() || !box.find()) {
            throw new IOException("file not in PDF format or corrupted");
        }
        PdfDocument doc;
        try {
            // The document object serves only as an identity for DOCS; it is built through its
            // declared no-argument constructor.
            java.lang.reflect.Constructor<PdfDocument> make = PdfDocument.class.getDeclaredConstructor();
            make.setAccessible(true);
            doc = make.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
        DOCS.put(doc, new int[]{Integer.parseInt(count.group(1)), (int) Float.parseFloat(box.group(1)),
                (int) Float.parseFloat(box.group(2))});
        return doc;
    }

    @Implementation
    protected int getPageCount(PdfDocument doc) {
        // A document that was never opened or is already closed has no entry, so get returns null
        // and this throws NullPointerException.
        return DOCS.get(doc)[0];
    }

    @Implementation
    protected Size getPageSize(PdfDocument doc, int index) {
        return new Size(DOCS.get(doc)[1], DOCS.get(doc)[2]);
    }

    @Implementation
    protected long openPage(PdfDocument doc, int index) {
        // The page index doubles as the page handle.
        return index;
    }

    @Implementation
    protected void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY, int drawSizeX,
                                    int drawSizeY, boolean renderAnnot) {
    }

    @Implementation
    protected List<PdfDocument.Link> getPageLinks(PdfDocument doc, int index) {
        return new ArrayList<>();
    }

    @Implementation
    protected void closeDocument(PdfDocument doc) {
        DOCS.remove(doc);
    }
}
