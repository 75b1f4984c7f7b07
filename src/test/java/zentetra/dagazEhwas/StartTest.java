package zentetra.dagazEhwas;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;

/** G1: the start command. Leaves target/frames/title.png and target/frames/menu.png. */
public class StartTest extends GameTest {

	@Test
	public void startShowsTitleThenMenu() throws Exception {
		start();
		save(frame(), "title");
		tap(160, 360);
		assertEquals(1, GameThread.state);
		waitFor(() -> act.thread != null && nextStartedIsTwitter());
		save(frame(), "menu");
	}

	private boolean nextStartedIsTwitter() {
		android.content.Intent i = nextStarted();
		return i != null && i.getData().equals(Uri.parse("http://twitter.com/#!/SampleStudio"));
	}

}
