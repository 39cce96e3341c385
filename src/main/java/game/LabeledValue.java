/*
 * Pairs a text label with an integer value, both stored unchanged.
 */
package game;

public class LabeledValue {
	String label;
	int value;
	
	public LabeledValue(String label, int value) {
		this.label = label;
		this.value = value;
	}

}
