package game;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

//this class holds the hi-score data for the in-game tables (and the java persistence layer)
public class HighScores {

  /**
   * Both arrays hold 8 entries sorted by score, highest first. findRank and insertScore rely on
   * that order.
   */
  public String[] names;
  public int[] scores;

  //the letters which are selected when you try and add a hi-score
  public char[] alphabet = {'A','B','C','D','E','F','G','H','I','J','K','L','M','N',
                            'O','P','Q','R','S','T','U','V','W','X','Y','Z','!','-','.',' '};

  public int entryCount=0;
  public StringBuffer nameEntry;

  //if the record store already exists on the phone load the table from it,
  //otherwise fill the table with default entries
  public HighScores() {
    names = new String[8];
    scores = new int[8];
    nameEntry = new StringBuffer();
    boolean loaded = false;
    try {
      if (recordStoreExists("Galaforce")) {

          RecordStore db = RecordStore.openRecordStore("Galaforce",false);
          try {
          //loop through the records extracting names then score
          for (int i=0;i<8;i++) {
            // The store holds 16 records. For entry i, record 2i+1 is the name and 2i+2 the score
            // as text, so entry 3 is in records 7 and 8.
            int index = 1 + (i*2);
            names[i] = new String(db.getRecord(index));
            scores[i] = Integer.parseInt(new String(db.getRecord(index+1)));
          }
          loaded = true;
          } finally {
            db.closeRecordStore();
          }
      }
    } catch (Exception e) {e.printStackTrace();}
    // With no store, or one that fails to load part way, the table gets the default entries.
    if (!loaded) {
        // Defaults are in descending order, as findRank needs.
        names[0]="ACME";scores[0] =1000;
        names[1]="ACME";scores[1] =800;
        names[2]="ACME";scores[2] =400;
        names[3]="ACME";scores[3] =200;
        names[4]="ACME";scores[4] =150;
        names[5]="ACME";scores[5] =100;
        names[6]="ACME";scores[6] =50;
        names[7]="ACME";scores[7] =20;
    }
  }

  //save the records to persistent storage
  public void save() {
      RecordStore db;
      try {
        byte[] byteArray;
        // The store is deleted and recreated so record IDs start again at 1. The 16 records then
        // land at the IDs the constructor reads.
        if (recordStoreExists("Galaforce"))
          deleteRecordStore("Galaforce");
        createRecordStore("Galaforce");
        db = RecordStore.openRecordStore("Galaforce",false);
        try {
        for (int i=0;i<8;i++) {
          byteArray = names[i].getBytes();
          db.addRecord(byteArray,0,byteArray.length);
          byteArray = String.valueOf(scores[i]).getBytes();
          db.addRecord(byteArray,0,byteArray.length);
        }
        } finally {
          db.closeRecordStore();
        }
      } catch (RecordStoreException rse) {
        rse.printStackTrace();
      }
  }

  //record store utility functions
  public boolean recordStoreExists(String aName) {
    RecordStore rs = null;
    try {
      // Opening without create throws when the store is absent, which returns false.
      rs = RecordStore.openRecordStore(aName,false);

      if(rs == null) {return false;}
      else {
        rs.closeRecordStore();return true;
      }
    } catch(RecordStoreException rse) {return false;}
  }
  public boolean createRecordStore(String aName) {
    RecordStore rs = null;
    try {
      // true creates the store if it is absent. It is closed at once and left empty for save to
      // fill.
      rs = RecordStore.openRecordStore(aName,true);
      rs.closeRecordStore();
    } catch(RecordStoreException rse) {return false;}
    return true;
  }
  public void deleteRecordStore(String aName) {
    try {
      RecordStore.deleteRecordStore(aName);
    } catch(RecordStoreNotFoundException rsnf) {}
    catch(RecordStoreException rse) {}
  }

  //this method finds out where the player's score will be listed in the hi-score tables
  public int findRank(int aScore) {

    int rank=0;
    // Stops at the first entry the score equals or beats, so a tie ranks above the existing entry.
    // With the default table, 500 gives rank 2, 20 gives rank 7 and 10 gives -1.
    while ( (aScore < scores[rank]) && (rank < 7) )
      rank++;
    if (rank == 7) {
      if (aScore < scores[7])
        rank = -1;
    }
    return rank;
  }

  //once we have found the rank of the user's score we can insert it into the correct location in the table
  public void insertScore(String aName,int aScore) {
    int rank = findRank(aScore);
    if (rank != -1) {
      //if its in the table, shift all scores and names down one
      for (int i=7;i>rank;i--) {
        // Shifts from the bottom up so each entry is copied before it is overwritten. The old
        // eighth entry is dropped.
        scores[i] = scores[i-1];
        names[i] = names[i-1];
      }
      names[rank] = aName;
      scores[rank] = aScore;
    }
  }
}
