import java.nio.file.Files;
import java.nio.file.Paths;

import net.fenmetro.tdcsuk.free.TextDecoder;

/**
 * prints the text of the document named on the command line
 *
 */
public class DecodeFile {

	public static void main(String[] args) throws Exception {
		System.out.println(new TextDecoder().decode(Files.readAllBytes(Paths.get(args[0]))));
	}

}
