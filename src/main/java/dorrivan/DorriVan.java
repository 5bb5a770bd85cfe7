package dorrivan;

import dorrivan.network.model.Network;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DorriVan
{

    //File to read from
    private final String ldsFileName = "./lds_data/lookup_lds";
    private final String loopFileName = "./lds_data/lookup_loop";
    
    private final String networkFileName = "./networkFile.txt";
    
    /** The network containing all loop detectors and their information */
    private final Network network;

    /**
     * Creates a networkReader to instantiate station information
     * and writes the network out as XML.
     */
    public DorriVan(){
        File ldsFile = new File(ldsFileName);
        File loopFile = new File(loopFileName);
        File networkFile = new File(networkFileName);
        
        // The Network constructor reads both lookup files, and XML is written only after that
        // finishes.
        network = new Network(ldsFile, loopFile, networkFile);
            try {
                network.toXML();
            } catch (Exception ex) {
                // A failure while writing the XML is logged and not rethrown, so construction
                // still returns normally.
                Logger.getLogger(DorriVan.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
    
    /**
     * Program's main method, builds the network and writes it to file.
     * 
     * @param args the command line arguments (unused)
     */
    public static void main(String[] args) 
    {
        new DorriVan();
    }
}
