// Stand-in for the analysis host's ColorChooser: a menu item that lets the user pick a colour.
package jas.util;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;

public class ColorChooser extends JMenuItem implements ActionListener
{
    /**
     * Choosing the item opens a colour dialog starting at the current colour.
     */
    public ColorChooser(Color color)
    {
        super("Color...");
        this.color = color;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        Color c = JColorChooser.showDialog(this, "Choose Color", color);
        if (c != null) color = c;
    }

    public Color getColor()
    {
        return color;
    }

    private Color color;
}
