/*
 * Writes settings through saveSet and reads them back. With no file, getSettings gives the single
 * entry noSettings; a 159-slot array with only its first three set comes back as just those three.
 */
package zentetra.dagazEhwas;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings file. */
@RunWith(RobolectricTestRunner.class)
public class saveSetTest {

	@Test
	public void savedSettingsAreReadBackAndNoFileAnswersNoSettings() {
		saveSet setts = new saveSet(RuntimeEnvironment.getApplication(), "saveData", 159);
		assertArrayEquals(new String[] {"noSettings"}, setts.getSettings());
		String[] settings = new String[159];
		settings[0] = "false";
		settings[1] = "true";
		settings[2] = "2";
		setts.saveSettings(settings);
		assertArrayEquals(new String[] {"false", "true", "2"}, setts.getSettings());
	}

}
