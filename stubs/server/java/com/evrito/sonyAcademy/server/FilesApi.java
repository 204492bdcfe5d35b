/*
 * Part of the server stand-in: the files its data names under /Upload/ (gallery photos, drop-box documents, office
 * orders), made when asked as a plain image or a one-page PDF of that name's type, and each student's marksheet PDF.
 */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static com.evrito.sonyAcademy.server.CoreApi.db;
import static com.evrito.sonyAcademy.server.Db.num;
import static com.evrito.sonyAcademy.server.Db.str;

public class FilesApi {
    /** The file the URL names: a one-page PDF showing its name, or an image of one colour in its format. */
    public static Object rest_Upload(Req r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (type.equals("pdf")) return pdf(Collections.singletonList(name));
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[320 * 240];
        Arrays.fill(pixels, name.hashCode() & 0x7f7f7f);
        image.setRGB(0, 0, 320, 240, pixels, 0, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return ImageIO.write(image, type, out) ? out.toByteArray() : Db.response("No such file");
    }

    /** Marksheet/<SID>.pdf: each mark of the student in the student's session, and the total. */
    static Object marksheet(Req r) throws IOException {
        Db db = db();
        String sid = r.path.substring(r.path.lastIndexOf('/') + 1).replaceAll("\\.pdf$", "");
        JsonObject s = db.row("students", "SID", sid);
        if (s == null) return Db.response("No student found");
        List<String> lines = new ArrayList<>();
        lines.add(str(db.row("school", "Id", "1"), "SchoolName") + " - Marksheet "
                + str(db.row("sessions", "Id", str(s, "SessionId")), "SessionYear"));
        lines.add(str(s, "StuName") + ", SID " + sid + ", Class " + str(db.row("classes", "Id", str(s, "ClassId")), "ClassName"));
        int total = 0;
        int obtained = 0;
        for (JsonObject m : db.rows("marks", "StudentId", str(s, "Id"), "SessionId", str(s, "SessionId"))) {
            lines.add(str(db.row("exams", "ExamId", str(m, "ExamId")), "ExamName") + ", " + str(m, "SubjectName") + ": "
                    + num(m, "Obtain") + "/" + num(m, "Marks") + ", practical " + num(m, "ObtPractical") + "/" + num(m, "Practical"));
            total += num(m, "Marks") + num(m, "Practical");
            obtained += num(m, "Obtain") + num(m, "ObtPractical");
        }
        lines.add("Total: " + obtained + "/" + total);
        return pdf(lines);
    }

    /** A one-page PDF with these lines of text. */
    private static byte[] pdf(List<String> lines) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                text.setLeading(18);
                text.newLineAtOffset(50, 740);
                for (String line : lines) {
                    text.showText(line);
                    text.newLine();
                }
                text.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }
}
