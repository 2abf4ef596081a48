// Stand-in for the app's server: draws a voucher or invoice PDF with PDFBox (Helvetica) from a
// title and text lines; the thermal variant is an 80 mm wide roll page as long as its text.
package server;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Pdfs {

    private static final float MM = 72f / 25.4f;

    static byte[] render(String title, List<String> lines, boolean thermal) throws IOException {
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
        float width = thermal ? 80 * MM : PDRectangle.A4.getWidth();
        float margin = thermal ? 4 * MM : 50;
        float size = thermal ? 8 : 11;
        float titleSize = size + 4;
        float leading = size * 1.4f;
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            wrap(font, size, clean(line), width - 2 * margin, wrapped);
        }
        float height = thermal ? 2 * margin + titleSize + leading * (wrapped.size() + 1)
                : PDRectangle.A4.getHeight();

        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(new PDRectangle(width, height));
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(bold, titleSize);
                cs.newLineAtOffset(margin, height - margin - titleSize);
                cs.showText(clean(title));
                cs.setFont(font, size);
                cs.newLineAtOffset(0, -leading * 2);
                for (String line : wrapped) {
                    cs.showText(line);
                    cs.newLineAtOffset(0, -leading);
                }
                cs.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** Breaks a line at spaces so that each piece fits the width. */
    private static void wrap(PDType1Font font, float size, String line, float maxWidth, List<String> out) throws IOException {
        String current = "";
        for (String word : line.split(" ")) {
            String candidate = current.isEmpty() ? word : current + " " + word;
            if (!current.isEmpty() && font.getStringWidth(candidate) / 1000 * size > maxWidth) {
                out.add(current);
                current = word;
            } else {
                current = candidate;
            }
        }
        out.add(current);
    }

    /** Keeps the characters Helvetica's WinAnsi encoding can show. */
    private static String clean(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append((c >= 32 && c < 127) || (c >= 160 && c <= 255) ? c : '?');
        }
        return sb.toString();
    }
}
