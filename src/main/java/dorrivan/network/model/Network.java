package dorrivan.network.model;

import dorrivan.NetworkReader;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**Class to hold all of the lines contained in the network.
 * Each line contains all lineNum specific stations and info.
 * Each station contains all station specific info and loops.
 *  each loop contains station specific info and vehicle data.
 *  
 */
public class Network 
{    
    /** Holds all of the lines in the network */
    private final ArrayList<FEPLine> lines;
    /**
     * The XML output file, overwritten on every call to toXML.
     */
    private final File networkFile;
    
    /**Constructor for the network*/
    public Network(File LDSFile, File loopFile, File networkFile)
    {
        // This cast holds only while NetworkReader returns an ArrayList. Both lookup files are
        // read during this call.
        this.lines = (ArrayList<FEPLine>) (new NetworkReader(LDSFile, loopFile).getFEPLines());
        this.networkFile = networkFile;
    }
    
    /**
     * Builds a DOM with a Network root and one Line per FEPLine, serializes it to a string, then
     * writes that string to networkFile. Only parser configuration errors are caught here;
     * transformer and I/O errors reach the caller.
     */
    public void toXML () throws Exception 
    {
        try
        {
            //Initialize the document
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document theDoc = builder.newDocument();
            Element networkElement = theDoc.createElement(XML_TAGS.NETWORK.tag);
            theDoc.appendChild(networkElement);
            
            for (FEPLine line: lines)
            {
                line.toXML(networkElement);
            }
            
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            // INDENT alone does not set the width. This namespaced key sets two spaces per nesting
            // level.
            tf.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            Writer out = new StringWriter();
            tf.transform(new DOMSource(theDoc), new StreamResult(out));

            //For writing the string to a file:
            String xml = out.toString();
            out.close();
            try (Writer fileWr = new FileWriter(networkFile, StandardCharsets.UTF_8))
            {
                fileWr.write(xml);
            }
            
        }
        catch ( ParserConfigurationException ex) 
        {
            Logger.getLogger(Network.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private enum XML_TAGS
    {
        NETWORK ("Network");
        
        String tag;
        
        XML_TAGS (String n)
        {
            tag = n;
        }
    }
}
