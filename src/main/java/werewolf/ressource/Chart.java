/*
 * Holds two shared color constants, a background color and a border line color, each built from
 * RGB components and exposed as a public static final field.
 */
package werewolf.ressource;

import java.awt.Color;

public class Chart {

    /**
     ***************************************************************************
     * background color
     ***************************************************************************
     */
    public static final Color BACKGROUND_COLOR = new Color(184,207,230);
    
    /**
     ***************************************************************************
     * border line color
     ***************************************************************************
     */
    public static final Color BORDER_LINE_COLOR = new Color(99,130,191);

}
