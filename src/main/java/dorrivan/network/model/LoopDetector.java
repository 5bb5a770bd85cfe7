/*
 * Represents one detector: a fixed id, location word and lane number from the loop file, plus
 * volume, speed and occupancy readings that start at zero and change only through updateLoop.
 * toXML writes all six values as a Loop element under the given parent.
 */
package dorrivan.network.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LoopDetector
{
    private final int loopID;
    
    private final String loopLocation;
    
    private final int laneNum;
    
    private int vol, spd, occ;
    
    public LoopDetector ( int loopID, String loopLocation, int laneNum ) 
    {
        this.loopID         = loopID;
        this.loopLocation   = loopLocation;
        this.laneNum        = laneNum;
        vol = 0; spd = 0; occ=0;
    }
    
    /**
     * Element names for a detector; the Loop element wraps the other six.
     */
    private enum XML_TAGS
    {
        LOOP_ID ("Loop_ID"),
        LOOP_LOCATION ("Loop_Location"),
        LANE_NUM ("Lane_Num"),
        VOL ("Vol"),
        SPD ("Spd"),
        OCC ("Occ"),
        LOOP ("Loop");
        
        String tag;
        
        XML_TAGS (String n)
        {
            tag = n;
        }
    }
    
    /**
     * Arguments come in the order volume, occupancy, speed, not the field declaration order vol,
     * spd, occ. Each call replaces all three readings.
     */
    public void updateLoop (int vol, int occ, int spd)
    {
        this.vol = vol;
        this.occ = occ;
        this.spd = spd;
    }
    
    /**
     * Writes Loop_ID, Loop_Location, Lane_Num, Vol, Occ and Spd in that order, so readings appear
     * as zero until updateLoop has been called.
     */
    public void toXML(Element currElem) 
    {
        Document theDoc = currElem.getOwnerDocument();
        Element loopElement = theDoc.createElement(XML_TAGS.LOOP.tag);
        currElem.appendChild(loopElement);
        
        Element loopIDElement = theDoc.createElement(XML_TAGS.LOOP_ID.tag);
        loopIDElement.appendChild(theDoc.createTextNode(String.valueOf(loopID)));
        loopElement.appendChild(loopIDElement);
        
        Element loopLocElement = theDoc.createElement(XML_TAGS.LOOP_LOCATION.tag);
        loopLocElement.appendChild(theDoc.createTextNode(loopLocation));
        loopElement.appendChild(loopLocElement);
        
        Element laneNumElement = theDoc.createElement(XML_TAGS.LANE_NUM.tag);
        laneNumElement.appendChild(theDoc.createTextNode(String.valueOf(laneNum)));
        loopElement.appendChild(laneNumElement);
        
        Element volElement = theDoc.createElement(XML_TAGS.VOL.tag);
        volElement.appendChild(theDoc.createTextNode(String.valueOf(vol)));
        loopElement.appendChild(volElement);
        
        Element occElement = theDoc.createElement(XML_TAGS.OCC.tag);
        occElement.appendChild(theDoc.createTextNode(String.valueOf(occ)));
        loopElement.appendChild(occElement);
        
        Element spdElement = theDoc.createElement(XML_TAGS.SPD.tag);
        spdElement.appendChild(theDoc.createTextNode(String.valueOf(spd)));
        loopElement.appendChild(spdElement);
    }
}
