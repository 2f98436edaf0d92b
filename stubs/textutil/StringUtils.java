// Stand-in for the project's own string helper, which the decompile left under the placeholder
// package "textutil" (BYSecurityCore): cut(fromEnd, fromStart, s) drops that many chars at each end.
package textutil;

public class StringUtils {
    public static String cut(int fromEnd, int fromStart, String s) {
        return s.substring(fromStart, s.length() - fromEnd);
    }
}
