/*
 * Shows a fixed help text, split into lines that fit the screen width, and lets the user scroll it
 * one line at a time. Painting goes through three stages. The first paint only shows a wait
 * message. The second wraps the text with the current font and stores the lines. Later paints draw
 * from scrollLine downward. Wrapping needs a Graphics to get its Font, which is why it happens
 * inside paint rather than at construction. UP and DOWN move scrollLine, FIRE returns to the menu,
 * and every key sets dirty so the next paint redraws.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Rules screen: shows chess rules as scrollable text.
 */
public final class RulesScreen extends GameScreen {

    /**
     * stage only moves forward, 0 to 1 to 2, so the text is wrapped once per instance even when
     * the screen is shown again.
     */
    private int stage = 0;   // 0=loading, 1=wrap, 2=display
    private int scrollLine = 0; // top visible line

    /**
     * A '#' forces a line break. A '##' also produces an empty line after the paragraph, because
     * the second '#' starts a chunk of length zero before it is stripped.
     */
    private String rulesText =
"\u0428\u0430\u0445\u043c\u0430\u0442\u044b '\u0427\u0435\u043c\u043f\u0438\u043e\u043d'.##"
+"\u0418\u0433\u0440\u0430 \u0432 \u0448\u0430\u0445\u043c\u0430\u0442\u044b \u043f\u0440\u043e\u0432\u043e\u0434\u0438\u0442\u0441\u044f \u043c\u0435\u0436\u0434\u0443 \u0434\u0432\u0443\u043c\u044f \u0443\u0447\u0430\u0441\u0442\u043d\u0438\u043a\u0430\u043c\u0438, "
+"\u0447\u044c\u0438 \u0444\u0438\u0433\u0443\u0440\u044b \u0440\u0430\u0441\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u044b \u043f\u043e \u0440\u0430\u0437\u043d\u044b\u0435 \u0441\u0442\u043e\u0440\u043e\u043d\u044b \u0434\u043e\u0441\u043a\u0438.##"
+"\u0418\u0433\u0440\u043e\u043a, \u0438\u0433\u0440\u0430\u044e\u0449\u0438\u0439 \u0431\u0435\u043b\u044b\u043c\u0438 \u0444\u0438\u0433\u0443\u0440\u0430\u043c\u0438 \u043d\u0430\u0447\u0438\u043d\u0430\u0435\u0442 \u0438\u0433\u0440\u0443.##"
+"\u0418\u0433\u0440\u043e\u043a \u043c\u043e\u0436\u0435\u0442 \u0434\u0435\u043b\u0430\u0442\u044c \u0441\u0432\u043e\u0439 \u0445\u043e\u0434 \u0442\u043e\u043b\u044c\u043a\u043e \u043f\u043e\u0441\u043b\u0435 \u0442\u043e\u0433\u043e \u043a\u0430\u043a "
+"\u043f\u0440\u043e\u0442\u0438\u0432\u043d\u0438\u043a \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u0435 \u0441\u0432\u043e\u0435\u0433\u043e \u0445\u043e\u0434\u0430.##"
+"\u0426\u0435\u043b\u044c \u043a\u0430\u0436\u0434\u043e\u0433\u043e \u0438\u0433\u0440\u043e\u043a\u0430 - \u043f\u043e\u0434\u0432\u0435\u0440\u0433\u043d\u0443\u0442\u044c \u043a\u043e\u0440\u043e\u043b\u044f \u043f\u0440\u043e\u0442\u0438\u0432\u043d\u0438\u043a\u0430 "
+"\u0430\u0442\u0430\u043a\u0435 \u0442\u0430\u043a\u0438\u043c \u043e\u0431\u0440\u0430\u0437\u043e\u043c, \u0447\u0442\u043e\u0431\u044b \u043f\u0440\u043e\u0442\u0438\u0432\u043d\u0438\u043a \u043d\u0435 \u0438\u043c\u0435\u043b \u043b\u0435\u0433\u0430\u043b\u044c\u043d\u044b\u0445 "
+"\u0445\u043e\u0434\u043e\u0432 \u0443\u0439\u0442\u0438 \u0438\u0437 \u043f\u043e\u0434 \u0431\u043e\u044f \u043a\u0430\u043a\u043e\u0439-\u043b\u0438\u0431\u043e \u0444\u0438\u0433\u0443\u0440\u044b \u043f\u0440\u043e\u0442\u0438\u0432\u043d\u0438\u043a\u0430 "
+"\u043d\u0430 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u043c \u0445\u043e\u0434\u0435.##"
+"\u0418\u0433\u0440\u043e\u043a, \u043a\u043e\u0442\u043e\u0440\u044b\u0439 \u0434\u043e\u0441\u0442\u0438\u0433 \u0442\u0430\u043a\u043e\u0433\u043e \u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u044f, \u0441\u0447\u0438\u0442\u0430\u0435\u0442\u0441\u044f "
+"\u043f\u043e\u0431\u0435\u0434\u0438\u0442\u0435\u043b\u0435\u043c.##"
+"\u0415\u0441\u043b\u0438 \u043f\u043e\u0437\u0438\u0446\u0438\u044f \u0442\u0430\u043a\u043e\u0432\u0430, \u0447\u0442\u043e \u043d\u0438 \u043e\u0434\u0438\u043d \u0438\u0437 \u0438\u0433\u0440\u043e\u043a\u043e\u0432 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 "
+"\u043f\u043e\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u043c\u0430\u0442, \u0442\u043e \u0437\u0430\u043a\u043b\u044e\u0447\u0430\u0435\u0442\u0441\u044f \u043d\u0438\u0447\u044c\u044f.##"
+"\u041f\u043e \u0432\u043e\u043f\u0440\u043e\u0441\u0430\u043c \u0440\u0430\u0437\u0440\u0430\u0431\u043e\u0442\u043a\u0438 \u043e\u0431\u0440\u0430\u0449\u0430\u0439\u0442\u0435\u0441\u044c:#"
+"contact@studio.example";


    /**
     * Wrapped lines; null until the second paint runs wrapText.
     */
    private String[] lines;

    /**
     * Greedy wrap. Each pass takes the longest prefix that fits within width - 4 pixels and stops
     * before the first '#', stores it as one line, and then drops a single '#' if the rest starts
     * with one. The fit test works per character, so words can be split mid-word.
     */
    private void wrapText(Graphics g) {
        Vector v = new Vector();
        Font f = g.getFont();

        String s = rulesText;

        while (s.length() > 0) {
            int len = 0;

            // count how many chars fit current line
            while (len < s.length() && f.stringWidth(s.substring(0, len + 1)) <= width - 4) {
                if (s.charAt(len) == '#') break;
                len++;
            }

            String chunk = s.substring(0, len);
            s = s.substring(len);

            // strip leading '#'
            if (s.length() > 0 && s.charAt(0) == '#') {
                s = s.substring(1);
            }

            v.addElement(chunk);
        }

        // Vector is copied into a fixed array so paint can index lines directly.
        lines = new String[v.size()];
        v.copyInto(lines);
    }

    public final void paint(Graphics g) {
        // first frame: show "Please wait..." and build text wrap
        if (stage == 0) {
            drawBackground(g);
            g.setColor(0x000000);
            g.drawString("\u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435...", width / 2, 20, Graphics.HCENTER | Graphics.TOP);
            stage = 1;
            return;
        }

        // Runs on the paint right after the wait message, so the message stays on screen while the
        // wrap is computed.
        if (stage == 1) {
            wrapText(g);
            stage = 2;
        }

        if (!dirty) return;
        dirty = false;

        Font f = g.getFont();
        drawBackground(g);

        // Rows are font height plus 2 px apart. Drawing continues past the last stored line with
        // empty strings until y reaches height, so the loop always fills the screen.
        int y = 2;
        for (int i = scrollLine; ; i++) {
            String line;
            if (i < lines.length) {
                line = lines[i];
            } else {
                line = "";
            }

            g.setColor(0x000000);
            g.drawString(line, 2, y, Graphics.TOP | Graphics.LEFT);

            y += f.getHeight() + 2;

            if (y >= height) {
                break;
            }
        }
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            case Canvas.UP:
                if (scrollLine > 0) scrollLine--;
                break;

            case Canvas.DOWN:
                // DOWN stops once the last line is at the top. It is ignored while lines is still
                // null, before wrapping.
                if (lines != null && scrollLine < lines.length - 1) scrollLine++;
                break;

            case Canvas.FIRE: // OK
                // go back to menu
                canvas.engine.navigate(3);
                break;
        }

        // Set even for unhandled keys, so any press triggers a full redraw.
        dirty = true;
        System.gc();
    }
}
