// Stand-in for a character-matcher interface of a merged library class (not served here);
// app/dispatch/PayloadDispatcher implements matches(ch) (whitespace).
package viewholder;

public interface FullSizeViewHolder {
    boolean matches(char ch);
}
