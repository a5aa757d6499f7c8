import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The trial counter and the TOP SCORE table, kept in a record store so that a restart keeps them.
 * GameScreen counts each single event in mode and shows prompt state 7777 once seven are used.
 */
final class Progress {
    private static final String STORE_NAME = "MedalChase2";
    int hiddenState, mode, stage;
    // GameScreen's topScores, six slots.
    private final int[] topScores;

    /** Reads the counters and the six top scores from the record store; all 0 on the first start. */
    Progress(int[] topScores) {
        this.topScores = topScores;
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                // Only record 1 is used. An empty store leaves the counters and topScores at 0.
                if (store.getNumRecords() > 0) {
                    // The layout is hiddenState, mode and stage, then one int per score slot: 9
                    // ints, or 36 bytes. The order must match resetRound.
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    hiddenState = in.readInt();
                    mode = in.readInt();
                    stage = in.readInt();
                    for (int i = 0; i < topScores.length; i++) {
                        topScores[i] = in.readInt();
                    }
                }
            } finally {
                // Closing in finally also covers a short record that throws partway through.
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            // On failure, fields read before the error keep their values and the rest stay 0.
            ex.printStackTrace();
        }
    }

    /** Writes the counters and the top scores back to the record store. */
    void resetRound() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(hiddenState);
            out.writeInt(mode);
            out.writeInt(stage);
            for (int i = 0; i < topScores.length; i++) {
                out.writeInt(topScores[i]);
            }
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                // The first save adds the one record, and later saves overwrite record 1 in place.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, record, 0, record.length);
                } else {
                    store.addRecord(record, 0, record.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
