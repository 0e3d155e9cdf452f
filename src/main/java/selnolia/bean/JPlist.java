/*
 * Plain holder for a JFile, an int index and a list of JFile, with accessors and a toString.
 */
package selnolia.bean;

import java.util.Collections;
import java.util.List;

public class JPlist {

    private JFile file;
    private int index;
    /**
     * Starts as an immutable empty list, so getList returns no null before setList is called,
     * though setList can still store null.
     */
    private List<JFile> list = Collections.emptyList();

    public JFile getFile() {
        return file;
    }

    public void setFile(JFile file) {
        this.file = file;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<JFile> getList() {
        return list;
    }

    public void setList(List<JFile> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "JPlist{" +
                "file=" + file +
                ", index=" + index +
                ", list=" + list +
                '}';
    }
}
