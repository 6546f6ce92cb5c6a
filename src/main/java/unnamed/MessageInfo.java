/*
 * Plain holder of message strings, an untyped entries Vector and a level.
 */
package unnamed;

import java.util.Vector;

public final class MessageInfo {
   public String title;
   public String text;
   public String icon;
   public String footer;
   public Vector entries;
   public String hint;
   public int level;
}
