/*
 * Starts the game, checks the title frame's centre colour, then taps the strip at 360, which
 * reaches state 1 and starts an intent. After a restart, it taps the strip at 440, which starts
 * another intent. The title and menu frames are saved as images.
 */
package zentetra.dagazEhwas;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;

/** The start command. Leaves target/frames/title.png and target/frames/menu.png. */
public class StartTest extends GameTest {

	@Test
	public void startShowsTitleThenMenuAndTheStripsOpenTheirPages() throws Exception {
		start();
		Bitmap title = frame();
		save(title, "title");
		assertEquals(color("blackfriday"), title.getPixel(W / 2, H / 2));
		tap(160, 360);
		assertEquals(1, GameThread.state);
		assertEquals(Uri.parse("http://twitter.com/#!/SampleStudio"), started().getData());
		save(frame(), "menu");
		stop();
		freshStatics();
		start();
		tap(160, 440);
		assertEquals(Uri.parse("http://www.facebook.com/pages/SampleStudio/100000000000000"), started().getData());
	}

}
