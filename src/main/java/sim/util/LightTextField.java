/*
 * Fixed-width text editor built from one lightweight cell per column, each cell holding one
 * character. A mouse press selects a cell and takes focus, dragging moves the selection, and
 * released keys then edit or move it. Each selection move or typed character calls the parent's
 * respondToChanges. Enter or a loss of focus hands the whole text to respondToString, and Escape
 * calls escape. Cells are added in column order, so a cell's position equals its component index,
 * which the navigation relies on.
 */
package sim.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/** This is a light text field, designed to easily allow objects which
    set into tables to be edited in.
*/

public class LightTextField extends Container implements MouseMotionListener,
							 MouseListener,
							 FocusListener,
							 KeyListener {

    /**
     * Receives the change, commit and escape notifications.
     */
    private LightTextFieldParent parent;
    private Font currentFont;
    private int columns;
    private char defaultCharacter;

    public LightTextField( LightTextFieldParent  parnt, int cols,
			   Font f, char defChar ) {
	setLayout( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
	parent = parnt;
	currentFont = f;
	columns = cols;
	defaultCharacter = defChar;

	// this is a complicated operation to set the size properly
	FontMetrics fm = getFontMetrics( currentFont );
	// Every cell is as wide as 'W' in the font, so e.g. 8 columns with a 10-pixel 'W' give an
	// 80-pixel-wide field one line high.
	setSize( fm.charWidth( 'W' ) * columns, fm.getHeight() );

	// Every cell starts holding defChar, and the FlowLayout with zero gaps lines the cells up edge
	// to edge.
	for ( int i = 0; i < columns; i++ ) {
	    add( new LightCharacter( defaultCharacter, currentFont, i ) );
	}

	addMouseListener( this );
	addMouseMotionListener( this );
	addFocusListener( this );
	addKeyListener( this );
	setCursor( new Cursor( Cursor.TEXT_CURSOR ) );
    }

    /** Method to get the text contained in the text field */
    public String getText() {
	// Reads one character per cell in column order, so the result always has exactly columns
	// characters.
	char[] text = new char[columns];

	for ( int i = 0; i < columns; i++ ) {
	    text[i] =
		((LightCharacter) getComponent( i )).getCharacter();
	}

	return( new String( text ) );
    }

    /** Method to set the text contained in the text field */
    public void setText( String text ) {
	// text must have at least columns characters, or charAt throws; extra characters are ignored.
	// Cells are not repainted here.
	for ( int i = 0; i < columns; i++ ) {
	    ((LightCharacter) getComponent( i )).setCharacter( text.charAt( i ) );
	}
    }

    /** Method to set the number of columns of this lightTextField.  This
	does NOT change the text. */
    public void setColumns( int c ) {
        // Rebuilds the cells, so afterwards every cell holds defaultCharacter and the field is
        // resized for the new count.
        removeAll();

        columns = c;
        FontMetrics fm = getFontMetrics( currentFont );
        setSize( fm.charWidth( 'W' ) * columns, fm.getHeight() );
        for ( int i = 0; i < columns; i++ ) {
            add( new LightCharacter( defaultCharacter, currentFont, i ) );
        }
    }
    public int getColumns () {
	return columns;
    }

    public void setFont( Font f ) {
	currentFont = f;
	FontMetrics fm = getFontMetrics( currentFont );
	setSize( fm.charWidth( 'W' ) * columns, fm.getHeight() );
	for ( int i = 0; i < columns; i++ ) {
	    ((LightCharacter) getComponent( i )).setFont( f );
	}
    }

    /**
     * The highlighted cell, or null when no editing is under way; keys are handled only while it
     * is set.
     */
    private LightCharacter selected = null;
    /**
     * True between a press and its release; drags are followed, and keys are ignored, only while
     * it is set.
     */
    private boolean mouseDown = false;

    public void mouseDragged( MouseEvent e ) {
	if ( mouseDown ) {
	    // Drags outside the field are ignored. selected is set whenever this runs, because
	    // mousePressed sets it before setting mouseDown.
	    if ( contains( e.getPoint() ) ) {
		LightCharacter source =
		    (LightCharacter) getComponentAt( e.getPoint() );
		if ( selected != source ) {
		    selected.deSelect();
		    source.select();
		    selected = source;
		    parent.respondToChanges();
		}
	    }
	}
    }
    public void mouseMoved( MouseEvent e ) {
    }
    public void mouseClicked( MouseEvent e ) {
    }
    public void mouseEntered( MouseEvent e ) {
    }
    public void mouseExited( MouseEvent e ) {
    }
    /**
     * A press selects the cell under the pointer and requests focus so that key events reach this
     * field.
     */
    public void mousePressed( MouseEvent e ) {
	if ( selected != null ) {
	    selected.deSelect();
	}
	LightCharacter source =
	    (LightCharacter) getComponentAt( e.getPoint() );
	source.select();
	selected = source;
	parent.respondToChanges();
	requestFocus();
	mouseDown = true;
    }
    public void mouseReleased( MouseEvent e ) {
	mouseDown = false;
    }

    public void focusGained( FocusEvent e ) {
    }
    /**
     * Losing focus commits the text like Enter, but only while a cell is selected, so a second
     * loss of focus does nothing.
     */
    public void focusLost( FocusEvent e ) {
	if ( selected != null ) {
	    selected.deSelect();
	    selected = null;
	    parent.respondToString( getText() );
	}
    }

    public void keyPressed( KeyEvent e ) {
    }

    public void keyReleased( KeyEvent e ) {
	// Keys are handled on release, and only while the mouse is up and a cell is selected.
	if ( (!mouseDown) && ( selected != null ) ) {
	    switch ( e.getKeyCode() ) {
		// This is return
	    case KeyEvent.VK_ENTER:
		selected.deSelect();
		selected = null;
		parent.respondToString( getText() );
		break;
	    case KeyEvent.VK_ESCAPE:
		selected.deSelect();
		selected = null;
		parent.escape();
		break;
	    case KeyEvent.VK_LEFT:
		// At the first column Left does nothing; Right likewise stops at the last column.
		if ( selected.getPosition() != 0 ) {
		    selected.deSelect();
		    selected = ((LightCharacter) getComponent(selected.getPosition() -1));
		    selected.select();
		    parent.respondToChanges();
		}
		break;
	    case KeyEvent.VK_RIGHT:
		if ( selected.getPosition() != columns - 1 ) {
		    selected.deSelect();
		    selected = ((LightCharacter) getComponent(selected.getPosition() + 1));
		    selected.select();
		    parent.respondToChanges();
		}
		break;
	    case KeyEvent.VK_HOME:
		selected.deSelect();
		selected = ((LightCharacter) getComponent(0));
		selected.select();
		parent.respondToChanges();
		break;
	    case KeyEvent.VK_END:
		selected.deSelect();
		selected =
		    ((LightCharacter) getComponent(columns - 1));
		selected.select();
		parent.respondToChanges();
		break;
	    // A printable key writes into the selected cell and advances one cell. At the last column
	    // the selection stays put, so e.g. in a 4-column field further typing keeps overwriting
	    // position 3.
	    default:
		// find out what key was hit
		char input = e.getKeyChar();
		// ignore keys which have no character
		if ( input != KeyEvent.CHAR_UNDEFINED ) {
		    // Yep this is a change
		    selected.setCharacter( input );
		    if ( selected.getPosition() != columns - 1 ) {
			selected.deSelect();
			selected = ((LightCharacter) getComponent(selected.getPosition() + 1));
			selected.select();
		    }
		    parent.respondToChanges();
		}
		break;
	    }
	}
    }

    public void keyTyped( KeyEvent e ) {
    }

    /**
     * One character cell; its selected flag only changes how it is drawn.
     */
    public class LightCharacter extends Component {
	private char value;
	private Font currentFont;
	private boolean selected = false;
	private int position;

	public LightCharacter( char c, Font f, int location ) {
	    value = c;
	    position = location;

	    // Calls this class's setFont, which also stores the font used by paint and sizes the cell
	    // to one 'W'.
	    setFont( f );
	    FontMetrics fm = getFontMetrics( currentFont );
	    setSize( fm.charWidth( 'W' ), fm.getHeight( ) );
	}

	public Dimension getPreferredSize() {
	    return getSize();
	}

	public void setCharacter( char c ) {
	    value = c;
	}
	public char getCharacter() {
	    return value;
	}

	public void setFont( Font f ) {
	    currentFont = f;
	    FontMetrics fm = getFontMetrics( currentFont );
	    setSize( fm.charWidth( 'W' ), fm.getHeight( ) );
	}

	public void paint( Graphics g ) {
	    Dimension size = getSize();
	    FontMetrics fm = getFontMetrics( currentFont );

	    // Centres the character horizontally; e.g. a 10-pixel cell and a 6-pixel character give an
	    // offset of 2. The baseline sits at the ascent, so the glyph starts at the top.
	    int offsetX = (size.width - fm.charWidth( value )) / 2;
	    int offsetY = fm.getAscent();

	    String toDraw = new Character( value ).toString();

	    // Selected cells are drawn white on dark blue, and the others black on white.
	    if ( selected ) {
		g.setColor( Color.blue.darker() );
		g.fillRect( 0, 0, size.width, size.height );
		g.setColor( Color.white );
	    } else {
		g.setColor( Color.white );
		g.fillRect( 0, 0, size.width, size.height );
		g.setColor( Color.black );
	    }

	    g.setFont( currentFont );
	    g.drawString( toDraw, offsetX, offsetY );
	}

	public void select() {
	    selected = true;
	}
	public void deSelect() {
	    selected = false;
	}
	public int getPosition() {
	    return position;
	}
    }
}
