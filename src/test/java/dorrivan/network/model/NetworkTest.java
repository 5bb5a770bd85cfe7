/*
 * Tests a Network built from a station lookup file and a loop lookup file by writing its XML to a
 * temporary file, parsing it back with DOM and checking element text. The helpers collect elements
 * by tag and read their text, and writeAndRead joins construction, toXML and parsing. Other tests
 * cover a missing input file, one loop detector's XML output, and how direction letters map to
 * enum values.
 */
package dorrivan.network.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class NetworkTest
{
    @TempDir
    Path dir;

    private static String text(Element elem, String tag)
    {
        // Only the first match in document order is used, and a missing tag throws
        // IndexOutOfBoundsException instead of returning null.
        return texts(elem, tag).get(0);
    }

    /**
     * getElementsByTagName matches descendants at any depth in document order, so a tag that also
     * occurs inside nested elements returns those matches too.
     */
    private static List<String> texts(Element elem, String tag)
    {
        return children(elem, tag).stream().map(Element::getTextContent).toList();
    }

    private static List<Element> children(Element elem, String tag)
    {
        List<Element> found = new ArrayList<>();
        NodeList nodes = elem.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++)
            found.add((Element) nodes.item(i));
        return found;
    }

    /**
     * Builds a fresh empty document with one Root element, so toXML(Element) has a parent to write
     * under.
     */
    private static Element newElement() throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("Root");
        doc.appendChild(root);
        return root;
    }

    /**
     * The output always goes to network.xml in the temporary directory, which the missing-file
     * test checks for afterwards.
     */
    private Element writeAndRead(File stationFile, File loopFile) throws Exception
    {
        File out = dir.resolve("network.xml").toFile();
        new Network(stationFile, loopFile, out).toXML();
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out).getDocumentElement();
    }

    @Test
    void writesLinesStationsAndLoopsFromTheLookupFiles() throws Exception
    {
        // The header row is followed by three stations on two lines. The fields are read by
        // position, and the location is everything after the post mile, spaces included.
        Path lds = Files.writeString(dir.resolve("lookup_lds"),
            "ID LINE DROP SCH INFO KEY SCHSEQ GLOBSEQ COUNT FWY DIR PM LOCATION\n"
            + "501 5 1 30 4 9001 21 31 2 5 N 10.5 Main St On Ramp\n"
            + "301 3 2 60 2 9002 22 32 1 405 W 3 Elm Rd\n"
            + "502 5 3 30 4 9001 21 31 2 5 S 11.25 Oak Ave\n");
        // The station ID is the fourth field, the loop ID the sixth, the lane the eighth and the
        // loop location the ninth. The trailing words on the first row must be ignored.
        Path loops = Files.writeString(dir.resolve("lookup_loop"),
            "A B C ID E LOOP G LANE LOC\n"
            + "x x x 502 x 50201 x 1 ML1 rest of row\n"
            + "x x x 501 x 50101 x 1 ML1\n"
            + "x x x 301 x 30101 x 2 OR1\n"
            + "x x x 501 x 50102 x 2 ML2\n");

        Element network = writeAndRead(lds.toFile(), loops.toFile());

        List<Element> lines = children(network, "Line");
        assertEquals(List.of("5", "3"), lines.stream().map(line -> text(line, "Line_Num")).toList());
        Element line5 = lines.get(0);
        // Global_Seq comes from the GLOBSEQ column (31) and Schedule_Seq from SCHSEQ (21), so the
        // expected order here is not the file's column order.
        assertEquals(List.of("5", "2", "30", "4", "9001", "31", "21"),
            List.of(text(line5, "Line_Num"), text(line5, "Count"), text(line5, "Schedule"), text(line5, "Line_Info"),
                text(line5, "System_Key"), text(line5, "Global_Seq"), text(line5, "Schedule_Seq")));

        List<Element> stations = children(line5, "Station");
        assertEquals(2, stations.size());
        Element first = stations.get(0);
        assertEquals(List.of("501", "5", "1", "Main St On Ramp", "10.5", "N", "5"),
            List.of(text(first, "LDS_ID"), text(first, "Line_Num"), text(first, "Drop"), text(first, "Location"),
                text(first, "Post_Mile"), text(first, "Direction"), text(first, "Freeway")));
        assertEquals(List.of("502", "S", "Oak Ave"),
            List.of(text(stations.get(1), "LDS_ID"), text(stations.get(1), "Direction"), text(stations.get(1), "Location")));

        // Loops are grouped by station ID even though row 30101 sits between 50101 and 50102, and
        // they keep their file order.
        assertEquals(List.of("50101", "50102"), texts(first, "Loop_ID"));
        assertEquals(List.of("ML1", "ML2"), texts(first, "Loop_Location"));
        assertEquals(List.of("50201"), texts(stations.get(1), "Loop_ID"));
        Element station301 = children(lines.get(1), "Station").get(0);
        assertEquals(List.of("30101"), texts(station301, "Loop_ID"));
        assertEquals("2", text(station301, "Lane_Num"));
    }

    @Test
    void missingStationFileThrowsAndWritesNothing()
    {
        // A missing station file surfaces as an UncheckedIOException rather than a checked
        // exception.
        assertThrows(UncheckedIOException.class,
            () -> writeAndRead(dir.resolve("absent").toFile(), dir.resolve("absent_loops").toFile()));

        assertFalse(Files.exists(dir.resolve("network.xml")));
    }

    @Test
    void loopWritesItsReadingsUnderVolOccAndSpd() throws Exception
    {
        LoopDetector loop = new LoopDetector(7, "ML1", 1);
        loop.updateLoop(40, 12, 65);
        Element root = newElement();

        loop.toXML(root);

        assertEquals(List.of("40", "12", "65"), List.of(text(root, "Vol"), text(root, "Occ"), text(root, "Spd")));
    }

    @Test
    void directionLettersMapToCompassPointsAndOthersToNull()
    {
        assertEquals(LoopDetectorStation.DIRECTION.NORTH, LoopDetectorStation.DIRECTION.getEnum("N"));
        assertEquals(LoopDetectorStation.DIRECTION.SOUTH, LoopDetectorStation.DIRECTION.getEnum("S"));
        assertEquals(LoopDetectorStation.DIRECTION.EAST, LoopDetectorStation.DIRECTION.getEnum("E"));
        assertEquals(LoopDetectorStation.DIRECTION.WEST, LoopDetectorStation.DIRECTION.getEnum("W"));
        // The match is case-sensitive, and an unknown letter yields null instead of an exception.
        assertNull(LoopDetectorStation.DIRECTION.getEnum("n"));
    }
}
