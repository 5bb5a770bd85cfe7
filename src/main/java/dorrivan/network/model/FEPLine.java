/*
 * Holds one line's attributes and its stations, and serialises them as a DOM subtree. toXML
 * appends a Line element under the element it is given and fills in its scalar children. It then
 * hands a Stations element to each station's own toXML, so the stations and their detectors nest
 * inside the line.
 */
package dorrivan.network.model;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FEPLine 
{
    private final int lineNum;
    private final List<LoopDetectorStation> stations;
    private final int count;
    private final int schedule;
    private final int lineInfo;
    private final long systemKey;
    private final long globalSeq;
    private final long scheduleSeq;
    
    /**
     * The stations list is stored as passed, so later changes to it show up in the XML. The key
     * and sequence values are longs, but NetworkReader supplies ints, which widen.
     */
    public FEPLine ( int lineNum, List<LoopDetectorStation> stations, int count, int schedule, int lineInfo, long systemKey,
    long globalSeq, long scheduleSeq ) 
    {
        this.lineNum        = lineNum;
        this.stations       = stations;
        this.count          = count;
        this.schedule       = schedule;
        this.lineInfo       = lineInfo;
        this.systemKey      = systemKey;
        this.globalSeq      = globalSeq;
        this.scheduleSeq    = scheduleSeq;
    }
    
    /**
     * Children are written in the order Line_Num, Count, Schedule, Line_Info, System_Key,
     * Global_Seq, Schedule_Seq, Stations, which is not the enum's declaration order. The caller's
     * element must belong to a Document, since every node is created through getOwnerDocument.
     */
    public void toXML (Element currElem)
    {
        Document theDoc = currElem.getOwnerDocument();
        Element lineElement = theDoc.createElement(XML_TAGS.LINE.tag);
        currElem.appendChild(lineElement);
        
        Element lineNumElement = theDoc.createElement(XML_TAGS.LINE_NUM.tag);
        lineNumElement.appendChild(theDoc.createTextNode(String.valueOf(lineNum)));
        lineElement.appendChild(lineNumElement);
        
        Element countElement = theDoc.createElement(XML_TAGS.COUNT.tag);
        countElement.appendChild(theDoc.createTextNode(String.valueOf(count)));
        lineElement.appendChild(countElement);
        
        Element scheduleElement = theDoc.createElement(XML_TAGS.SCHEDULE.tag);
        scheduleElement.appendChild(theDoc.createTextNode(String.valueOf(schedule)));
        lineElement.appendChild(scheduleElement);
        
        Element lineInfoElement = theDoc.createElement(XML_TAGS.LINE_INFO.tag);
        lineInfoElement.appendChild(theDoc.createTextNode(String.valueOf(lineInfo)));
        lineElement.appendChild(lineInfoElement);
        
        Element systemKeyElement = theDoc.createElement(XML_TAGS.SYSTEM_KEY.tag);
        systemKeyElement.appendChild(theDoc.createTextNode(String.valueOf(systemKey)));
        lineElement.appendChild(systemKeyElement);
        
        Element globalSeqElement = theDoc.createElement(XML_TAGS.GLOBAL_SEQ.tag);
        globalSeqElement.appendChild(theDoc.createTextNode(String.valueOf(globalSeq)));
        lineElement.appendChild(globalSeqElement);
        
        Element scheduleSeqElement = theDoc.createElement(XML_TAGS.SCHEDULE_SEQ.tag);
        scheduleSeqElement.appendChild(theDoc.createTextNode(String.valueOf(scheduleSeq)));
        lineElement.appendChild(scheduleSeqElement);
        
        Element stationsElement = theDoc.createElement(XML_TAGS.STATIONS.tag);
        lineElement.appendChild(stationsElement);
        for (LoopDetectorStation station: stations)
        {
            station.toXML(stationsElement);
        }
    }
    
    /**
     * Element names for a line. Line_Num is spelled the same as the station's own Line_Num tag.
     */
    private enum XML_TAGS
    {
        LINE ("Line"),
        LINE_NUM ("Line_Num"),
        STATIONS ("Stations"),
        COUNT ("Count"),
        SCHEDULE ("Schedule"),
        LINE_INFO ("Line_Info"),
        SYSTEM_KEY ("System_Key"),
        GLOBAL_SEQ ("Global_Seq"),
        SCHEDULE_SEQ ("Schedule_Seq");
        
        String tag;
        
        XML_TAGS (String n)
        {
            tag = n;
        }
    }
}
