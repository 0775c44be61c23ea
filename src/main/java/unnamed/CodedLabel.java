/*
 * Mutable pair of an integer code and its display label.
 */
package unnamed;

final class CodedLabel {
    public int code;
    public String label;

    public CodedLabel(int code, String label) {
        super();
        this.code = code;
        this.label = label;
    }
}
