package selnolia.bean;

/**
 * One file of a playlist (see JPlist), known by its path.
 */
public class JFile {

    private final String path;

    /**
     * The path is kept as given; null is accepted and prints as null in toString.
     */
    public JFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "JFile{" +
                "path='" + path + '\'' +
                '}';
    }
}
