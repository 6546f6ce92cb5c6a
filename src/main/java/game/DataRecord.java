/*
 * Plain holder for a kind code, a Vector of entries and five text fields.
 */
package game;

import java.util.Vector;

public final class DataRecord {

    public int kind;
    public Vector entries;
    public String title;
    public String subtitle;
    public String description;
    public String icon;
    public String footer;

    public DataRecord() {
    }
}
