/*
 * Represents one detector station: the line it belongs to, its id, location, freeway, postmile,
 * direction and detectors, plus two volume totals that start at zero. toXML appends a Station
 * element with the scalar values, then a Loops element that each detector fills through its own
 * toXML. DIRECTION converts between the one-letter codes in the station file and enum values.
 */
package dorrivan.network.model;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LoopDetectorStation
{
    /** The line number this station belongs to */
    private final int lineNum;
    
    /** The id of this station */
    private final int ldsID;
    
    /**
     * Third column of the station row, carried through unchanged into the Drop element.
     */
    private final int drop;
    
    /** All the loop detectors in this station */
    private final List<LoopDetector> loops;
    
    /** The location description of the station */
    private final String location;
    
    /** The number of the freeway the station is along */
    private final int freeway;
    
    /** The postmile */
    private final double postmile;
    
    /** The direction the station is pointing */
    private final DIRECTION direction;
    
    /** Aggregate value for total volume on this main line*/
    private int MLTotVol;
    
    /** Aggregate value for total volume on the opposite main line*/
    private int OppTotVol;
    
    /***
     * Station contructor
     * 
     * @param lineNum
     * @param ldsID
     * @param drop
     * @param location
     * @param loops
     * @param fwy
     * @param direction
     * @param postmile 
     */
    public LoopDetectorStation (int lineNum, int ldsID, int drop,
                                   String location, List<LoopDetector> loops,
                                   int fwy, DIRECTION direction, double postmile) 
    {
        // The detectors list is kept by reference, so it is the same list NetworkReader built for
        // this station.
        this.lineNum        = lineNum;
        this.ldsID          = ldsID;
        this.drop           = drop;
        this.loops          = loops;
        this.location       = location;
        this.postmile       = postmile;
        this.direction      = direction;
        this.freeway        = fwy;
        MLTotVol = 0;
        OppTotVol = 0;
    }
    
    /**
     * Element names for a station; Loops wraps the per-detector Loop elements.
     */
    private enum XML_TAGS
    {
        STATION ("Station"),
        LDS_ID ("LDS_ID"),
        LINE_NUM ("Line_Num"),
        DROP ("Drop"),
        LOOPS ("Loops"),
        LOCATION ("Location"),
        POST_MILE ("Post_Mile"),
        DIRECTION ("Direction"),
        FREEWAY ("Freeway"),
        ML_TOT_VOL ("ML_Tot_Vol"),
        OPP_TOT_VOL ("Opp_Tot_Vol");
        
        String tag;
        
        XML_TAGS(String n)
        {
            tag = n;
        }
    }
    
    /**
     * Children go out as LDS_ID, Line_Num, Drop, Location, Post_Mile, Direction, Freeway,
     * ML_Tot_Vol and Opp_Tot_Vol, with Loops last. The postmile goes through
     * String.valueOf(double), so 12.0 is written as "12.0", and the direction is written as its
     * one-letter code, such as "N" for NORTH.
     */
    public void toXML(Element currElem)
    {
        Document theDoc = currElem.getOwnerDocument();
        Element stationElement = theDoc.createElement(XML_TAGS.STATION.tag);
        currElem.appendChild(stationElement);
        
        Element ldsIDElement = theDoc.createElement(XML_TAGS.LDS_ID.tag);
        ldsIDElement.appendChild(theDoc.createTextNode(String.valueOf(ldsID)));
        stationElement.appendChild(ldsIDElement);
        
        Element lineNumElement = theDoc.createElement(XML_TAGS.LINE_NUM.tag);
        lineNumElement.appendChild(theDoc.createTextNode(String.valueOf(lineNum)));
        stationElement.appendChild(lineNumElement);
        
        Element dropElement = theDoc.createElement(XML_TAGS.DROP.tag);
        dropElement.appendChild(theDoc.createTextNode(String.valueOf(drop)));
        stationElement.appendChild(dropElement);
        
        Element locationElement = theDoc.createElement(XML_TAGS.LOCATION.tag);
        locationElement.appendChild(theDoc.createTextNode(location));
        stationElement.appendChild(locationElement);
        
        Element postMileElement = theDoc.createElement(XML_TAGS.POST_MILE.tag);
        postMileElement.appendChild(theDoc.createTextNode(String.valueOf(postmile)));
        stationElement.appendChild(postMileElement);
        
        // Requires a non-null direction, but getEnum gives null for any code other than N, S, E or
        // W.
        Element directionElement = theDoc.createElement(XML_TAGS.DIRECTION.tag);
        directionElement.appendChild(theDoc.createTextNode(direction.name));
        stationElement.appendChild(directionElement);
        
        Element freewayElement = theDoc.createElement(XML_TAGS.FREEWAY.tag);
        freewayElement.appendChild(theDoc.createTextNode(String.valueOf(freeway)));
        stationElement.appendChild(freewayElement);
        
        Element mlElement = theDoc.createElement(XML_TAGS.ML_TOT_VOL.tag);
        mlElement.appendChild(theDoc.createTextNode(String.valueOf(MLTotVol)));
        stationElement.appendChild(mlElement);
        
        Element oppElement = theDoc.createElement(XML_TAGS.OPP_TOT_VOL.tag);
        oppElement.appendChild(theDoc.createTextNode(String.valueOf(OppTotVol)));
        stationElement.appendChild(oppElement);
        
        Element loopsElement = theDoc.createElement(XML_TAGS.LOOPS.tag);
        // Loops is appended even when the station has no detectors, in which case it stays empty.
        stationElement.appendChild(loopsElement);
        for (LoopDetector loop: loops)
        {
            loop.toXML(loopsElement);
        }
    }
    
    /**
     * Compass directions keyed by the one-letter code stored in name; toXML writes that letter and
     * getEnum maps it back.
     */
    public enum DIRECTION
    {
        NORTH ("N"), SOUTH ("S"), EAST ("E"), WEST ("W");
        
        String name;
                
        DIRECTION(String name)
        {
            this.name = name;
        }
        
        /**
         * Case-sensitive lookup by code: "S" gives SOUTH, while "s", "NE" or any other string
         * gives null. A null argument makes the string switch throw NullPointerException.
         */
        public static DIRECTION getEnum(String name)
        {
            switch (name)
            {
                case "S":
                    return SOUTH;
                case "N":
                    return NORTH;
                case "E":
                    return EAST;
                case "W":
                    return WEST;
                
                default:
                    return null;
            }
        }
        
    }
    
}
