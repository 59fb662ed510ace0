/*
 * Looks up a widget's caption, tool tip, icon and key stroke text by id in an XML file, and caches
 * each result. init must run first, because getInstance returns null until then. The XML is parsed
 * from resourceDir + widgetXmlFile on the first lookup. Icons load from the classpath under the
 * same directory and are cached by file name.
 */
package idb.util;

import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

import org.w3c.dom.Element;

public class WidgetLookLoader
{
	/**
	 * All fields stay null when no widget element has the id; when one is found, DOM returns an
	 * empty string for each attribute it lacks.
	 */
	public class Look
	{
		public String   m_caption;
		public String   m_toolTip;
		public ImageIcon m_icon;
		public String    m_keyStroke;
	}

	//---------------------------------------------------------------------------

    private static WidgetLookLoader SINGLETON;
    private HashMap< String, ImageIcon > m_images = new HashMap< String, ImageIcon >();
    private HashMap< String, Look > m_looks = new HashMap< String, Look >();

    public static String resourceDir;
    public static String widgetXmlFile;

    public static void init( String dir, String actionsXml )
    {
        SINGLETON = new WidgetLookLoader();
        SINGLETON.resourceDir = dir;
        SINGLETON.widgetXmlFile = actionsXml;
    }

    /**
     * get the singleton instance
     * @return
     */
    public static WidgetLookLoader getInstance() { return SINGLETON; }

    private XmlDocument document;

    public Look getLook( String id )
    {
        if( m_looks.containsKey( id ) )
            return m_looks.get( id );
        // Builds an XPath such as root/widget[@id="save"], and takes the first match.
        Element elem = getDocument().findNodeByAttributeValue( "root/widget", "id", id );
        Look look = new Look();
        if( elem!=null )
        {
            look.m_caption = elem.getAttribute( "caption" );
            look.m_toolTip = elem.getAttribute( "tool_tip" );
            look.m_icon = getCommandIcon( elem );
            look.m_keyStroke = elem.getAttribute( "key_stroke" );
        }
        // Misses are cached too, so an unknown id is queried only once.
        m_looks.put( id, look );
        return look;
    }

    public XmlDocument getDocument()
    {
        if( document!=null )
            return document;
        String url = resourceDir + widgetXmlFile;
        document = XmlDocument.createByUrl( url );
        return document;
    }

    /**
     * get widget caption
     * @param id
     * @return
     */
    public String getWidgetCaption( String id )
    {
        Look look = getLook( id );
        // The caption is null only when no element was found, so an unknown id shows as the id
        // itself.
        if( look.m_caption != null )
            return look.m_caption;
        return id;
    }

    /**
     * get widget tool tip
     * @param id
     * @return
     */
    public String getWidgetTooltip( String id )
    {
        Look look = getLook( id );
        if( look.m_caption != null )
            return look.m_toolTip;
        return id;
    }

    /**
     * get widget icon
     * @param id
     * @return
     */
    public ImageIcon getWidgetIcon( String id )
    {
        Look look = getLook( id );
        return look.m_icon;
    }

    private ImageIcon getCommandIcon( Element elem )
    {
        String iconFile = elem.getAttribute( "icon" );
        // A missing icon attribute also reads as empty here, which means no icon.
        if( iconFile.length()==0 )
        {
            return null;
        }
        if( !m_images.containsKey( iconFile ) )
        {
            // load image
            URL url = getClass().getResource( resourceDir + iconFile );
            // A missing resource is not cached, so every later widget that names it tries again
            // and prints the message again.
            if( url==null )
            {   
                System.err.println( "Couldn't find file: " + iconFile );
                return null;
            }
            ImageIcon img = new ImageIcon( url );
            m_images.put( iconFile, img );
        }
        return m_images.get( iconFile );
    }

    
}
