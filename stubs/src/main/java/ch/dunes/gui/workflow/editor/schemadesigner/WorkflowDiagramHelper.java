// Stand-in for the host server's diagram renderer of this name: the server can't be had here.
// It draws each item's display name in a box, the boxes in a row joined by arrows.
package ch.dunes.gui.workflow.editor.schemadesigner;

import ch.dunes.model.workflow.Workflow;
import ch.dunes.model.workflow.WorkflowItem;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.List;

public class WorkflowDiagramHelper {

    private static final int BOX_WIDTH = 160;

    private static final int BOX_HEIGHT = 50;

    private static final int GAP = 40;

    public static Image getWorkflowDiagramImage(Workflow workflow) {
        List<WorkflowItem> items = workflow.getWorkflowItems();
        int width = GAP + items.size() * (BOX_WIDTH + GAP);
        BufferedImage image = new BufferedImage(width, BOX_HEIGHT + 2 * GAP, BufferedImage.TYPE_INT_RGB);

        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(2));

        int x = GAP;
        for (WorkflowItem item : items) {
            g.drawRect(x, GAP, BOX_WIDTH, BOX_HEIGHT);
            g.drawString(item.getDisplayName(), x + 10, GAP + BOX_HEIGHT / 2 + 5);
            if (item.getOutItem() != null) {
                int y = GAP + BOX_HEIGHT / 2;
                g.drawLine(x + BOX_WIDTH, y, x + BOX_WIDTH + GAP, y);
                g.drawLine(x + BOX_WIDTH + GAP - 8, y - 5, x + BOX_WIDTH + GAP, y);
                g.drawLine(x + BOX_WIDTH + GAP - 8, y + 5, x + BOX_WIDTH + GAP, y);
            }
            x += BOX_WIDTH + GAP;
        }
        g.dispose();
        return image;
    }
}
