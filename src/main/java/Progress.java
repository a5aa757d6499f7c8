import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The trial counter, kept in a record store so that a restart keeps the count. GameScreen counts
 * each single event in mode and shows prompt state 7777 once seven are used.
 */
final class Progress {
    private static final String STORE_NAME = "MedalChase2";
    int hiddenState, mode, stage;

    /** Reads the counters from the record store; all 0 on the first start. */
    Progress() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                if (store.getNumRecords() > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    hiddenState = in.readInt();
                    mode = in.readInt();
                    stage = in.readInt();
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Writes the counters back to the record store. */
    void resetRound() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(hiddenState);
            out.writeInt(mode);
            out.writeInt(stage);
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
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
