/*
 * Collects fixed string constants in one class so other code can refer to the same literal values
 * by name; the class holds no state and has no behavior.
 */
package com.dorteza.incomingcouchgram.other;

public class ConstantIContact {

    /**
     * Each value is the exact literal a caller receives, so editing a value changes what every
     * user of that constant reads or writes.
     */
    public static final String FILENAME = "RecorderContact";
    public static final String KEY_OUTGOING = "KEY_OUTGOING";
    public static final String KEY_INCOMMING = "KEY_INCOMMING";
    public static final String OUTGOING = "outgoing";
    /**
     * Several names differ from their values in case or spelling (IMCOMMING holds "imcomming",
     * KEY_INCOMMING keeps its own spelling), so copy the value from here rather than retyping it
     * from the name.
     */
    public static final String IMCOMMING = "imcomming";
    public static final String NUMBER = "number";
    public static final String PATH = "path";
    public static final String ISLOCK = "ISLOCK";
    public static final String BLOCK = "block";
    public static final String DATA_RECORDER = "obj_datarecorder";
    public static final String CALL_SERVICE = "callservice";
    public static final String CALL_SERVICE_INDEX = "indexcall";
    public static final String OBJ_ITEM = "obj_item";
    public static final String DECELINE = "DECELINE";
    public static final String INDEX_TASK = "index_task";
    public static final String LOAD_PHOTO = "Loadphoto";
    public static final String STATE_OUTGOING = "STATE_OUTGOING";
    public static final String STATE_OFFHOOK = "STATE_OFFHOOK";
    public static final String STATE_INCOMMING = "STATE_INCOMMING";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String RECORDER = "recorder";
    public static final String START = "start";
    public static final String OBJ_SER = "obj_ser";
    public static final String URI_PHOTO = "uriphoto";
    public static final String THEME = "theme";


    /**
     * The public no-argument constructor creates an instance with no fields, since every member is
     * static.
     */
    public ConstantIContact() {
    }
}
