/*
 * Builds the line, station and detector hierarchy from two whitespace-separated text files, each
 * of which opens with a header row that is skipped. constructFEPLines runs from the constructor.
 * It collects the distinct line numbers from the station file, and then, for each line, its
 * station numbers. Each station is built from its row plus the matching detectors in the loop
 * file, and the line itself is built last. Each file-reading helper is handed a fresh Scanner and
 * closes it, so the station file is rescanned from the top for each line and each station.
 */
package dorrivan;

import dorrivan.network.model.FEPLine;
import dorrivan.network.model.LoopDetector;
import dorrivan.network.model.LoopDetectorStation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Lines keep the order in which their numbers first appear in the station file.
 */
public class NetworkReader 
{
    /** File containing info about Loop Detector Stations*/
    private final File LDSFile;
    /** File containing info about Loop Detectors*/
    private final File loopFile;
    /** List of lines with data*/
    private List<FEPLine> lines;
     
    public NetworkReader (File LDSFile, File loopFile)
    {
        this.LDSFile = LDSFile;
        this.loopFile = loopFile;
        lines = new ArrayList<>();
        // All reading happens here. A missing station or loop file throws an UncheckedIOException.
        constructFEPLines();
    }
    
    public List<FEPLine> getFEPLines()
    {
        return lines;
    }
    
    /**
     * Keeps the second column of each data row once, in order of first appearance: rows with line
     * numbers 5, 7, 5 give [5, 7].
     */
    private ArrayList<Integer> getLineNums(Scanner sc)
    {
        ArrayList<Integer> lineNums = new ArrayList<>();
        sc.nextLine();
        while (sc.hasNext())
        {
            sc.nextInt();
            Integer lineNum = sc.nextInt();
            if (!lineNums.contains(lineNum))
                lineNums.add(lineNum);
            
            sc.nextLine();
        }
        sc.close();
        return lineNums;
    }
    
    /**
     * Returns the first-column station numbers of rows whose second column equals lineNum, in file
     * order and with repeats included.
     */
    private ArrayList<Integer> getStationNums (Integer lineNum, Scanner sc)
    {
        ArrayList<Integer> stnNums = new ArrayList<>();
        sc.nextLine();
        while (sc.hasNext())
        {
            Integer stnNum = sc.nextInt();
            Integer theLine = sc.nextInt();
            
            if (theLine.equals(lineNum))
                stnNums.add(stnNum);

            sc.nextLine();
        }
        sc.close();
        return stnNums;
    }
    
    /**
     * Rows are read by position: tokens 1 to 3 are skipped, token 4 is the station id, token 6 the
     * loop id, token 8 the lane and token 9 the location word. Only rows whose station id equals
     * stnNum yield a detector.
     */
    private ArrayList<LoopDetector> getLoops (Integer stnNum, Scanner sc)
    {
        ArrayList<LoopDetector> loops = new ArrayList<>();
        sc.nextLine();
        while (sc.hasNext())
        {
            sc.next(); sc.next(); sc.next();
            Integer ldsID = sc.nextInt();
            sc.next();
            Integer loopID = sc.nextInt();
            sc.next();
            Integer laneNum = sc.nextInt();
            String loopLoc = sc.next();
            
            if (stnNum.equals(ldsID))
            {
                LoopDetector loop = new LoopDetector (loopID, loopLoc, laneNum);
                loops.add(loop);
            }

            sc.nextLine();
        }
        sc.close();
        return loops;
    }
    
    private void constructFEPLines()
    {
        try 
        {
            System.out.println("Building network...");
            ArrayList<Integer> lineNums = getLineNums (new Scanner(LDSFile));
            
            // Loop through all lines
            for (Integer lineNum: lineNums)
            {
                ArrayList<Integer> stnNums = getStationNums (lineNum, new Scanner(LDSFile));
                ArrayList<LoopDetectorStation> stns = new ArrayList<>();
                
                // Loop through all stations
                for (Integer stnNum: stnNums)
                {
                    ArrayList<LoopDetector> loops = getLoops (stnNum, new Scanner(loopFile));
                    LoopDetectorStation stn = createStation(stnNum, new Scanner(LDSFile), loops);
                    stns.add(stn);
                }
                
                // All stations of this line are built here
                FEPLine line = createLine(lineNum, new Scanner(LDSFile), stns);
                lines.add(line);
            }
            
        } 
        catch (FileNotFoundException ex) 
        {
            throw new UncheckedIOException(ex);
        }
        
    }
    
    /**
     * Uses the first row whose second column is lineNum and takes columns 4 to 9 as schedule, line
     * info, system key, schedule sequence, global sequence and count. Because lineNum was read
     * from this same file, a row matches unless the file changed in between; with no match the
     * result is null.
     */
    private FEPLine createLine(int lineNum, Scanner scLine, ArrayList<LoopDetectorStation> stns)
    {
        FEPLine line = null;
        scLine.nextLine();
        while (scLine.hasNext())
        {
            scLine.nextInt();
            int currLineNum = scLine.nextInt();
            if (currLineNum != lineNum) 
            {
                scLine.nextLine();
                continue;
            }
            
            scLine.nextInt();
            int sch = scLine.nextInt();
            int lineinfo = scLine.nextInt();
            int sysKey = scLine.nextInt();
            int schSeq = scLine.nextInt();
            int globSeq = scLine.nextInt();
            int count = scLine.nextInt();
            
            line = new FEPLine(lineNum, stns, count, sch, lineinfo, sysKey, globSeq, schSeq);
            break;
            
        }
        scLine.close();
        return line;
    }
    
    /**
     * Consumes ten integers, the direction letter and the postmile, then switches the delimiter to
     * \z so the next token is the whole remainder of the row. A multi-word location therefore
     * stays in one piece before trimming. A row that ends at the postmile makes next() throw
     * NoSuchElementException.
     */
    private String  getLocation(String line)
    {
        Scanner sc = new Scanner (line);
        
        sc.nextInt(); 
        sc.nextInt(); 
        sc.nextInt(); 
        sc.nextInt(); 
        sc.nextInt(); 
        sc.nextInt(); 
        sc.nextInt(); 
        sc.nextInt(); 
        sc.nextInt(); 
        sc.nextInt(); 
        LoopDetectorStation.DIRECTION.getEnum(sc.next());
        sc.nextDouble();
        sc.useDelimiter("\\z");
        String loc = sc.next().trim();
        sc.close();
        return loc;
    }
    
    /**
     * Matches on station id alone, so the first row with that id wins even if it sits under
     * another line. The columns are id, line, drop, six skipped values, freeway, direction letter
     * and postmile. The raw row is kept in strLine so that getLocation can re-parse it.
     */
    private LoopDetectorStation createStation(int stnNum, Scanner sc, ArrayList<LoopDetector> detectors)
    {
        LoopDetectorStation LDS = null;
        sc.nextLine(); //Skip header line
        while (sc.hasNext())
        {
            String strLine = sc.nextLine();
            Scanner scLine = new Scanner(strLine);
            int ldsID = scLine.nextInt();
            
            // If this line doesn't have the same station ID as the one passed in, its irrelevant
            if (ldsID != stnNum)
            {
                scLine.close();
                continue;
            }
                
            int lineNum = scLine.nextInt();
            int drop = scLine.nextInt(); 
            scLine.nextInt(); 
            scLine.nextInt(); 
            scLine.nextInt(); 
            scLine.nextInt(); 
            scLine.nextInt(); 
            scLine.nextInt(); 
            int fwy = scLine.nextInt(); // get the 10th integer
            LoopDetectorStation.DIRECTION dir = LoopDetectorStation.DIRECTION.getEnum(scLine.next());
            double postmile = scLine.nextDouble();
            String ldsName = getLocation(strLine);
            
            LDS = new LoopDetectorStation(lineNum, ldsID, drop, ldsName, detectors, fwy, dir, postmile);
            
            break; //Don't need to finish the rest
        }
        sc.close();
        return LDS;
    }
    
}
