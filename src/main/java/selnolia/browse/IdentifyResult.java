package selnolia.browse;

/**
 * Where the box has a share or file locally. The result is RESULT_OK when that path exists.
 */
public class IdentifyResult {

    public static final int RESULT_OK = 0;
    /** The local path does not exist: the share is not mounted or the file is gone. */
    public static final int RESULT_NOT_FOUND = 1;

    /**
     * Either RESULT_OK or RESULT_NOT_FOUND. The constructor does not check which.
     */
    private final int result;
    private final String path;

    public IdentifyResult(int result, String path) {
        this.result = result;
        this.path = path;
    }

    public int getResult() {
        return result;
    }

    public String getPath() {
        return path;
    }
}
