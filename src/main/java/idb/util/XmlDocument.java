package idb.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * XmlDocument provides XML DOM {@see org.w3c.dom.Document} support.
 */

public class XmlDocument
{
    /**
     * create document from document object
     * @param document
     */
    public XmlDocument( Document document )
    {
        this.document = document;
    }

    /**
     * initialize by a url which points to an xml resource
     * the url can be:
     * 1. a resource on classpath in the form of "/resources/doc.xml"
     * 2. a local file in the form of "/home/user/work/doc.xml"
     * 3. a url from internet "http://docs.example/hello.xml"
     * 
     * Three methods are used to locate the resource:
     * 1. try get the resource from this class file, "XmlDocument.class.getResource( urlStr )"
     * 2. if the resource is not on the classpath, then an existing file of that name
     * 3. otherwise new URL( urlStr )
     * @param urlStr
     * @return
     */
    public static XmlDocument createByUrl( String urlStr )
    {
        // The classpath is tried first, then an existing file. Any other string that carries no
        // URL scheme makes new URL throw, and null is returned.
        try
        {
            // init document by resource url
            URL url = XmlDocument.class.getResource( urlStr );
            if( url == null && new File( urlStr ).isFile() )
                url = new File( urlStr ).toURI().toURL();
            if( url == null )
                url = new URL( urlStr );
            // Parsing by URI string gives the parser the document's location to resolve relative
            // references against.
            return new XmlDocument( getDocumentBuilder().parse( url.toURI().toString() ) );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
        // Any failure, including malformed XML, prints the stack trace and yields null.
        return null;
    }

    /**
     * Initialize the xmldocument by content of input stream
     * @param istream the input stream of xml data
     * @return XmlDocument object
     */
    public static XmlDocument createByStream( InputStream istream )
    {
        try
        {
            DocumentBuilder builder = getDocumentBuilder();
            Document document = null;
            try
            {
                if( istream != null )
                {
                    document = builder.parse( istream );
                }
            } catch( Exception e )
            {
                e.printStackTrace();
            }
            // A null stream or unparseable content yields an empty document rather than null.
            if( document == null )
            {
                document = builder.newDocument();
            }
            return new XmlDocument( document );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
        return null;
    }

    public static XmlDocument createByString( String xmlData )
    {
        Document document = null;
        try
        {

            // The anonymous stream walks the bytes of xmlData in the platform default charset and
            // returns -1 past the end.
            document = getDocumentBuilder().parse( new InputSource( new InputStream()
            {
                int pos = 0;

                @Override
                public int read() throws IOException
                {
                    if( xmlData.getBytes().length <= pos )
                    {
                        return -1;
                    }
                    return xmlData.getBytes()[pos++];
                }
            } ) );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
        // On a parse failure this still returns an instance, whose getDocument is null.
        return new XmlDocument( document );
    }

    /**
     * create an empty document
     * @return
     */
    public static XmlDocument createEmpty()
    {
        Document document = getDocumentBuilder().newDocument();
        return new XmlDocument( document );
    }

    @Override
    public String toString()
    {
        String str = "";
        try
        {
            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            transformer.setOutputProperty( "indent", "yes" );
            StreamResult result = new StreamResult( new StringWriter() );
            DOMSource source = new DOMSource( document );
            transformer.transform( source, result );
            str = result.getWriter().toString();
        } catch( Exception e )
        {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * transform the document to output stream
     * @param output
     * @param indent
     */
    public void toStream( OutputStream output, boolean indent )
    {
        if( output == null )
            return;

        Document document = getDocument();
        try
        {
            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            try
            {
                // Not every transformer supports this attribute, so a refusal is ignored.
                transFactory.setAttribute( "indent-number", new Integer( 4 ) );
            } catch( Exception e )
            {
            }
            // This gives a four-space indent on transformers that read this property. It has
            // effect only when indent is enabled.
            transformer.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", "4" );
            if( indent )
                transformer.setOutputProperty( "indent", "yes" );

            DOMSource source = new DOMSource( document );
            // Output is always encoded as UTF-8, whatever the platform default.
            StreamResult result = new StreamResult( new OutputStreamWriter( output, "UTF-8" ) );
            transformer.transform( source, result );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * find xml element whose attribute has the given value
     * @param prefixXPath
     * @param attr
     * @param val
     * @return
     */
    public Element findNodeByAttributeValue( String prefixXPath, String attr, String val )
    {
        // Example: "root/widget", "id", "save" gives root/widget[@id="save"]. The value is
        // inserted as is, so a value containing a double quote makes the expression invalid and
        // null is returned.
        String xpathStr = prefixXPath + "[@" + attr + "=\"" + val + "\"]";
        Element elem = null;
        try
        {
            // NODE evaluation returns the first match in document order. A non-element match fails
            // the cast and also yields null.
            elem = (Element)getXPath().evaluate( xpathStr, getDocument(), XPathConstants.NODE );
        } catch( Exception e )
        {
            e.printStackTrace();
        }
        return elem;
    }

    /**
     * get xml node by xpath
     * @param xpathStr
     * @return
     */
    public Node getNodeByXPath( String xpathStr )
    {
        Node node = null;
        try
        {
            node = (Node)getXPath().evaluate( xpathStr, getDocument(), XPathConstants.NODE );
        } catch( XPathExpressionException e )
        {
            e.printStackTrace();
        }
        return node;
    }

    /**
     * find nodes by xpath
     * @param xpathStr
     * @return
     */
    public NodeList findNodesByXPath( String xpathStr )
    {
        NodeList list = null;
        try
        {
            list = (NodeList)getXPath().evaluate( xpathStr, getDocument(), XPathConstants.NODESET );
        } catch( XPathExpressionException e )
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @return the document
     */
    public Document getDocument()
    {
        return document;
    }

    /**
     * get first descendant element by tag name
     * @param elem
     * @param tagName
     * @return
     */
    public static Element getChildByTagName( Element elem, String tagName )
    {
        // This searches all descendants, not only direct children.
        NodeList list = elem.getElementsByTagName( tagName );
        return (list.getLength() == 0) ? null : (Element)list.item( 0 );
    }

    /**
     * get child element by attribute value
     * @param elem
     * @param attrName
     * @param attrValue
     * @return
     */
    public static Element getChildByAtrributeValue( Element elem, String attrName, String attrValue )
    {
        NodeList list = elem.getChildNodes();
        // Only direct children are checked. Scanning backward means the last matching child wins
        // when several match.
        for( int i = list.getLength() - 1; i >= 0; i-- )
        {
            Node child = list.item( i );
            if( child instanceof Element )
            {
                Element eChild = (Element)child;
                if( eChild.getAttribute( attrName ).equals( attrValue ) )
                {
                    return eChild;
                }
            }
        }
        return null;
    }

    //---------------------------------------
    // member for xml document
    private Document document;

    // ---------------------------------------------------------------------------
    // xpath evaluator singleton

    private static XPath xpathEvaluator;

    /**
     * Every instance shares this one lazily created evaluator. XPath objects are not thread-safe,
     * so these methods belong on one thread.
     */
    private static XPath getXPath()
    {
        if( xpathEvaluator == null )
        {
            XPathFactory factory = XPathFactory.newInstance();
            xpathEvaluator = factory.newXPath();
        }
        return xpathEvaluator;
    }

    //---------------------------------------
    // document builder singleton
    static DocumentBuilder documentBuilder = null;

    /**
     * The builder is cached once created. If creation fails, null is returned and the next call
     * tries again.
     */
    private static DocumentBuilder getDocumentBuilder()
    {
        if( documentBuilder != null )
        {
            return documentBuilder;
        }
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // keep external entities from being resolved
            try
            {
                // If a feature is unsupported, only a stack trace is printed and the builder is
                // still created.
                factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
                factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            } catch( ParserConfigurationException e )
            {
                e.printStackTrace();
            }
            // XInclude processing and entity expansion are turned off as well.
            factory.setXIncludeAware( false );
            factory.setExpandEntityReferences( false );
            documentBuilder = factory.newDocumentBuilder();
        } catch( ParserConfigurationException e )
        {
            e.printStackTrace();
        }
        return documentBuilder;
    }
}
