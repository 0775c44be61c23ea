/*
 * Holds a text label, an integer kind and a ComboBox tag that starts null.
 */
package unnamed;

final class Record {

	public String text;
	public ComboBox tag;
	public int kind;

	public Record(int type, String label) {
		this.text = label;
		kind = type;
		tag = null;
	}

}
