/*
 * Supplies the alien flight scripts: each public method decodes its hex string into a byte array,
 * fills a new LevelScript with fixed spawn settings and, when asRight is true, passes it through
 * mirror before returning it. mirror walks the bytes with commandLength to tell one-byte movement
 * entries from multi-byte commands. It changes movement bytes and the operand of 0x84 commands and
 * steps over every other operand. The class keeps no fields, but mirror reads
 * Galaforce.state.screenWidth, so a right-side script takes its start x from the width in force
 * when the builder is called.
 */
package game;

/**
 * Builds one LevelScript per move from its own hex byte string, mirrored when asRight is true.
 * Each method is named for the path its aliens fly.
 * Every call decodes a new array, so mirroring one script in place never changes another or a
 * later call.
 */
public class MoveTable {

	/**
	 * Every builder below follows the same steps: decode the bytes, set the same eight LevelScript
	 * fields, then mirror only for the right side. Moves differ only in their bytes and field
	 * values.
	 */
	public LevelScript hook(boolean asRight) {
	      byte[] data = decodeHex("6C6C6C6C4848484848484848484848444440405454585838381818B8B8D8D8D8D8FCFCFCFCFCFCFCFCFCFCFCFCFCFCFCFC81");
	        LevelScript script = new LevelScript();
	        // mirror changes only spawnX and data, so spawnY and the settings that follow are
	        // identical for the left and right versions.
	        script.spawnX = 0;
	        script.spawnY = 50;
	        script.mask = 0x06;
	        script.spawnDelay = 5;
	        script.spawnLimit = 14;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        // With asRight false the script is returned untouched, so its data matches the hex
	        // string byte for byte.
	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript loopAndExit(boolean asRight) {
	      byte[] data = decodeHex("606060404040404040404040404040405454545858383838181818181818B8B8B8D8D8D4D4D4C0C0C0C0C0C0C4C4C4C8C8A8A8A80808080808082828284848444444404040404040606060606060606060606064646464646868686868686881");
	        LevelScript script = new LevelScript();
	        // A spawnX of -22 mirrors to exactly screenWidth, because screenWidth - 22 - (-22) =
	        // screenWidth.
	        script.spawnX = -22;
	        script.spawnY = 90;
	        script.mask = 0x03;
	        script.spawnDelay = 7;
	        script.spawnLimit = 20;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript weave(boolean asRight) {
	      byte[] data = decodeHex("6464646444444424240404A4A4C4C4C4E4E4E4E4E4E4E4E4C4C4C4A4A404042424444444646464648300");
	        LevelScript script = new LevelScript();
	        script.spawnX = 30;
	        script.spawnY = 0;
	        script.mask = 0x03;
	        script.spawnDelay = 6;
	        script.spawnLimit = 14;
	        // wrap is true here and in cloners, zigzag and randomWeave; every other move in this
	        // table sets it false.
	        script.wrap = true;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript arch(boolean asRight) {
	        byte[] data = decodeHex("3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C38385858545440404444484828282C2CA8A8C8C8C4C4C0C0D4D4D8D8B8B8BCBC38385858545440404444484828282C2C2C2C2C2C2C2C2C2C2C2C2C2C2C2C2C2C2C2C2C2C2C2C2C81");
	        LevelScript script = new LevelScript();
	        // Mirrored, this start becomes screenWidth - 22 - 2 = screenWidth - 24.
	        script.spawnX = 2;
	        script.spawnY = 198;
	        script.mask = 0x06;
	        script.spawnDelay = 9;
	        script.spawnLimit = 20;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript loopAndClimb(boolean asRight) {
	      byte[] data = decodeHex("48484848484848484848484860606060585858181818C0C0C0C0C0C0C0C0C0C0C0C0C8C8C8C8C8080808084848484848404040404040404040404040585858587C7C7C7C7C7C7C7C7C7C7C7C81");
	        LevelScript script = new LevelScript();
	        script.spawnX = 0;
	        script.spawnY = 80;
	        script.mask = 0x04;
	        script.spawnDelay = 6;
	        script.spawnLimit = 20;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript crossing(boolean asRight) {
	        // This data begins with command bytes (top three bits 100), so mirror depends on
	        // commandLength to step over their operand bytes rather than toggle them.
	        byte[] data = decodeHex("8204849000850983128204840A008500833B4848484848484848484848484848484848484848484848484848484848484848484848484848484881C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C8C881");
	        LevelScript script = new LevelScript();
	        // Mirrored, this start becomes screenWidth - 32.
	        script.spawnX = 10;
	        script.spawnY = 0;
	        script.mask = 0x05;
	        script.spawnDelay = 3;
	        script.spawnLimit = 20;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript twinU(boolean asRight) {
	      // As in crossing, this data opens with command bytes, so mirror relies on commandLength
	      // to step over their operands rather than toggle them.
	      byte[] data = decodeHex("846B008507830E842F0085008350484828280808080808080808080808080808080808080808A8A8C8C8C4C4C0C0C0C0D4D4D8D8B8B81818181818181818181818181818181818183838383858585881C8C8A8A8080808080808080808080808080808080808080828284848444440404040545458583838181818181818181818181818181818181818B8B8B8B8D8D8D881");
	        LevelScript script = new LevelScript();
	        script.spawnX = 47;
	        script.spawnY = 0;
	        script.mask = 0x05;
	        script.spawnDelay = 3;
	        script.spawnLimit = 20;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript hourglass(boolean asRight) {
	      byte[] data = decodeHex("48484848484848484848484848484848484848484848484848484848E0E0E0E0E0E0E0E0E0E0E0E0E0E0E0E0E0E05858585858585858585858585858585858585858585858585858585881");
	        LevelScript script = new LevelScript();
	        script.spawnX = 15;
	        script.spawnY = 0;
	        script.mask = 0x04;
	        script.spawnDelay = 7;
	        script.spawnLimit = 27;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript rows(boolean asRight) {
	      byte[] data = decodeHex("820184002885554040404040404040404040404040404040404040404040404040404040404040404040404040C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C083078203840040855E83678203840028855583B94040404040404040404040404040404040404040404040404040404040404040404040404040080808C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C00808084040404040404040404040404040404040404040404040404040404040404040404040404040080808C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0E0E0E0E0E0E0E0E018181818181818181860606060606060608367");
	        LevelScript script = new LevelScript();
	        script.spawnX = 0;
	        script.spawnY = 10;
	        script.mask = 0x08;
	        script.spawnDelay = 4;
	        script.spawnLimit = 21;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript cloners(boolean asRight) {
	      byte[] data = decodeHex("840028404040404040404040404040860A024740404040404040404040404040860A0247C0C0C0C0C0860A0247C0C0C0C0C0C0C0C0C0C0C0C0C0860A0247C0C0C0C0C0C0C0830348484828280808A8A8C8C8C8C8C8C8A8A8080828284848488347");
	        LevelScript script = new LevelScript();
	        script.spawnX = 0;
	        script.spawnY = 20;
	        script.mask = 0x07;
	        script.spawnDelay = 9;
	        script.spawnLimit = 2;
	        script.wrap = true;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript wave(boolean asRight) {
	      byte[] data = decodeHex("8820202020202020202020202020202424242424242424242434343434343434343434242424242424242424243434343434343434343424242424242424242424343434343434343434342424242424242424242434343434343434343434242424242424242424243434343434343434343481");
	        LevelScript script = new LevelScript();
	        script.spawnX = -22;
	        script.spawnY = 30;
	        script.mask = 0x03;
	        script.spawnDelay = 13;
	        script.spawnLimit = 14;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript hairpin(boolean asRight) {
	        byte[] data = decodeHex("48484848484848444444404040405454545440404040404040404040404040444444444848482828080808080808A8A8C8C8C8C4C4C4C4C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0D4D4D4D4D4D8D8D8D8D8D8D881");
	        LevelScript script = new LevelScript();
	        script.spawnX = -22;
	        script.spawnY = 24;
	        script.mask = 0x02;
	        script.spawnDelay = 8;
	        script.spawnLimit = 19;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript dropAndRise(boolean asRight) {
	      byte[] data = decodeHex("870C0C0C0C0C0C0C0C0C0C0C0C0C000000000000000000000000000000007C7C7C7C7C7C7C7C7C7C7C7C7C81");
	        LevelScript script = new LevelScript();
	        script.spawnX = 50;
	        script.spawnY = 0;
	        script.mask = 0x04;
	        script.spawnDelay = 9;
	        script.spawnLimit = 20;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript dropAndLoop(boolean asRight) {
	      byte[] data = decodeHex("0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0CE0E0E0E0E0E0E0E0E0E0E0E01C1C1C1C1C1C1C1C1C1C1C1C5858545440404444484828280808A8A8C8C8C4C4C0C0D4D4D8D8D8D8D8D8D8D8D8D8D8D8D8B8B8181838385858545440404444484828280808A8A8C8C8C4C4C0C0D4D4D8D8D8D8D8D8D8D8D8D8FCFCFCFCFCFCFC81");
	        LevelScript script = new LevelScript();
	        // Mirrored, this start becomes screenWidth - 172, so the right-side start depends on
	        // the width read at call time.
	        script.spawnX = 150;
	        script.spawnY = 0;
	        script.mask = 0x05;
	        script.spawnDelay = 7;
	        script.spawnLimit = 16;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript tallArch(boolean asRight) {
	      byte[] data = decodeHex("1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C3C3C383858585454707070707050405050505070707070704444484828282C2C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C81");
	        LevelScript script = new LevelScript();
	        script.spawnX = 10;
	        script.spawnY = 208;
	        script.mask = 0x01;
	        script.spawnDelay = 7;
	        script.spawnLimit = 18;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript climbAndLoop(boolean asRight) {
	      byte[] data = decodeHex("82068419D08509831282068400D08500831500000058585858585858585858585858585838381818B8B8D8D8D4D4C0C0C4C4C8C8A8A80808282848484444404054545858585858585858585858585858585858585858585858585858585858585858585881");
	        LevelScript script = new LevelScript();
	        script.spawnX = 0;
	        script.spawnY = 208;
	        script.mask = 0x01;
	        script.spawnDelay = 3;
	        script.spawnLimit = 14;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript diveThroughLoop(boolean asRight) {
	      byte[] data = decodeHex("ECECECECECECECECE8E8C8C8C4C4C0C0D4D4D8D8B8B818183838585854544040444448484848486C6C6C6C6C6C6C6C6C6C6C6C6C6C6C6C6C6C81");

	        LevelScript script = new LevelScript();
	        // Mirrored, this start becomes screenWidth - 142.
	        script.spawnX = 120;
	        script.spawnY = 0;
	        script.mask = 0x06;
	        script.spawnDelay = 5;
	        script.spawnLimit = 16;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript randomDrops(boolean asRight) {
	        byte[] data = decodeHex("854C870808080808080808080808080808080808080808080808080808080860606060080808080808080808083C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C3C818500870808080808080808080808080808080808080808080808080808080808E0E0E0E0080808080808080808BCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBCBC81");

	        LevelScript script = new LevelScript();
	        script.spawnX = 30;
	        script.spawnY = 0;
	        script.mask = 0x06;
	        script.spawnDelay = 12;
	        // This is the largest spawnLimit set by any move in this table.
	        script.spawnLimit = 50;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript leaningArch(boolean asRight) {
	    byte[] data = decodeHex("E0E0E0D4D4B8B81C1C1C1C1C1C1C1C1C1C1C18181818B8B8D8D8D4D4C0A0A0A4A4A4A4A4C8C8C8ECECECE8E8E8E8ECECECECCCCCCCACACACACCCCCC8C4C0C0D4C8C8CCBCBC81");
	      LevelScript script = new LevelScript();
	      // Mirrored, this start becomes screenWidth - 198, the same as diveAndLoop's.
	      script.spawnX = 176;
	      script.spawnY = 150;
	      script.mask = 0x04;
	      script.spawnDelay = 7;
	      script.spawnLimit = 14;
	      script.wrap = false;
	      script.alienType = 0;
	      script.data = data;

	      return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript zigzag(boolean asRight) {
	    byte[] data = decodeHex("48484828280808A8A8C8C8C8C8C8C8A8A8080828284848488300");
	      LevelScript script = new LevelScript();
	      script.spawnX = 30;
	      script.spawnY = 0;
	      script.mask = 0x01;
	      script.spawnDelay = 3;
	      script.spawnLimit = 11;
	      script.wrap = true;
	      script.alienType = 0;
	      script.data = data;

	      return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript stairs(boolean asRight) {
	      byte[] data = decodeHex("0C0C0C0C0C0C6060606060600C0C0C0C0C0C6060606060600C0C0C0C0C0C60606060606081");
	      LevelScript script = new LevelScript();
	      script.spawnX = 80;
	      script.spawnY = 0;
	      script.mask = 0x01;
	      script.spawnDelay = 6;
	      script.spawnLimit = 21;
	      script.wrap = false;
	      script.alienType = 0;
	      script.data = data;

	      return asRight ? this.mirror(script) : script;
	  }

	  public LevelScript slowStairs(boolean asRight) {
	      byte[] data = decodeHex("04040404040404040404040404040404202020202020202020202020202020200404040404040404040404040404040420202020202020202020202020202020040404040404040404040404040404042020202020202020202020202020202081");
	      LevelScript script = new LevelScript();
	      script.spawnX = 80;
	      script.spawnY = 0;
	      script.mask = 0x01;
	      // slowStairs uses the same spawn position, mask and wrap as stairs but sets a longer
	      // spawnDelay and a different spawnLimit.
	      script.spawnDelay = 19;
	      script.spawnLimit = 15;
	      script.wrap = false;
	      script.alienType = 0;
	      script.data = data;

	      return asRight ? this.mirror(script) : script;
	  }

	public LevelScript diveAndLoop(boolean asRight) {
	      byte[] data = decodeHex("ECECECECECECECC8C8C8C8C8C8C8C8C8C8C8C4C4C4C4C0C0C0C0C0D8D8D8B81C1C1C1C1C58585860606060606060606060600C0C0C0C0C0C0C0C0C0C0C0CACACCCCCE8E8E8E4E4E0E0E0E4E4E4E8E8CCCC81");
	        LevelScript script = new LevelScript();
	        script.spawnX = 176;
	        script.spawnY = 35;
	        script.mask = 0x05;
	        script.spawnDelay = 8;
	        script.spawnLimit = 14;
	        script.wrap = false;
	        script.alienType = 0;
	        script.data = data;

	        return(asRight ? this.mirror(script) : script);
	  }

	  public LevelScript randomWeave(boolean asRight) {
	      byte[] data=decodeHex("872424242424606060A4A4A4A4A4E0E0E08301");
	      LevelScript script = new LevelScript();
	      script.spawnX = 40;
	      script.spawnY = 0;
	      script.mask = 0x01;
	      script.spawnDelay = 15;
	      script.spawnLimit = 13;
	      script.wrap = true;
	      script.alienType = 0;
	      script.data = data;

	      return(asRight ? this.mirror(script) : script);
	  }

	public LevelScript doubleLoop(boolean asRight) {
		byte[] data = decodeHex("48484848484848484848444440405454585838381818B8B8D8D8D4D4C0C0C4C4C8C8A8A8080828284848484848484848484848484848484848484848444440405454585838381818B8B8D8D8D4D4C0C0C4C4C8C8A8A8080828284848484848484848484848484848484848484881");
	      LevelScript script = new LevelScript();
	      script.spawnX = -22;
	      script.spawnY = 30;
	      script.mask = 0x01;
	      script.spawnDelay = 5;
	      script.spawnLimit = 12;
	      script.wrap = false;
	      script.alienType = 0;
	      script.data = data;

	      return asRight ? this.mirror(script) : script;
	}

	  public LevelScript bigU(boolean asRight) {
	      byte[] data = decodeHex("0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C0C2C2C28284848444460606060606040404040406060606060605454585838383C3C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C1C81");
	      LevelScript script = new LevelScript();
	      script.spawnX = 4;
	      // A negative spawnY passes through mirror unchanged, because only x is reflected.
	      script.spawnY = -20;
	      script.mask = 0x06;
	      script.spawnDelay = 7;
	      script.spawnLimit = 18;
	      script.wrap = false;
	      script.alienType = 0;
	      script.data = data;

	      return asRight ? this.mirror(script) : script;
	  }

	public LevelScript randomZigzag(boolean asRight) {
	      byte[] data = decodeHex("87242424242424242424242424242424A4A4A4A4A4A4A4A4A4A4A4A4A4A4A4242424242424242424242424242424A4A4A4A4A4A4A4A4A4A4A4A4A4A4A4242424242424242424242424242424D8D8D8D8D8D8D858585858585858D8D8D8D8D8D8D858585858585858D8D8D8D8D8D8D881");
	      LevelScript script = new LevelScript();
	      // Mirrored, this start becomes screenWidth - 102.
	      script.spawnX = 80;
	      script.spawnY = -10;
	      script.mask = 0x04;
	      script.spawnDelay = 13;
	      script.spawnLimit = 32;
	      script.wrap = false;
	      script.alienType = 0;
	      script.data = data;

	      return asRight ? this.mirror(script) : script;
	  }

	/** Flips the script horizontally in place and mirrors its start x position. */
	private LevelScript mirror(LevelScript script) {
        // commandLength is set at the top of each pass and used by the loop's step. This keeps i
        // on the first byte of an entry, so operand bytes are never read as movement bytes.
        int commandLength;
        for (int i = 0; i < script.data.length; i += commandLength) {
            // The length comes from the byte before it is altered. Toggling never turns a movement
            // byte into a command byte, so the step would match either way.
            commandLength = commandLength(script.data[i]);
            byte code = script.data[i];

            // A byte whose top three bits are 100 (0x80 to 0x9F) is a command; any other byte is a
            // single movement entry.
            if ((code & 0xE0) != 0x80) {
                // movement byte: toggle the top bit unless its top three bits are clear
                if ((code & 0xE0) != 0x00) {
                    // Flipping the top bit swaps 0x20–0x7F with 0xA0–0xFF; for example, 0x48
                    // becomes 0xC8. A movement byte therefore never becomes a command, and a
                    // second mirror restores it, while 0x00–0x1F are left as they are.
                    script.data[i] = (byte) (script.data[i] ^ 0x80);
                }
            }
            else if (code == (byte) 0x84) {
                // the byte after a 0x84 command holds an x value to mirror
                byte x = script.data[i + 1];
                // The byte cast keeps the low eight bits, so 0x28 becomes 0x9A - 0x28 = 0x72, and
                // mirroring again gives 0x28 back. The third byte of the command is not touched.
                script.data[i + 1] = (byte) (0x9A - x);
            }
        }

        // With spawnX 0 the result is screenWidth - 22. Applying the formula twice returns the
        // original spawnX, so mirroring is its own inverse.
        script.spawnX = Galaforce.state.screenWidth - 22 - script.spawnX;

        // The argument itself is changed and returned, so a caller must not keep an unmirrored
        // script that shares this data array.
        return script;
    }

    /** Number of bytes taken by the command starting with the given byte. */
    private int commandLength(byte b) {

        // Only bytes 0x80 to 0x9F pass this test; each other byte is one movement entry and takes
        // one byte.
        boolean isCommand = (b & 0xE0) == 0x80;

        if(!isCommand)
        {
            return 1;
        }
        else
            {

            // Known command sizes: 0x82, 0x83 and 0x85 carry one operand byte, 0x84 carries two
            // and 0x86 carries three. 0x81, 0x87 and 0x88 stand alone.
            switch(b){
                case (byte)0x81:
                    return 1;
                case (byte)0x82:
                    return 2;
                case (byte)0x83:
                    return 2;
                case (byte)0x84:
                    return 3;
                case (byte)0x85:
                    return 2;
                case (byte)0x86:
                    return 4;
                case (byte)0x87:
                    return 1;
                case (byte)0x88:
                    return 1;
                default:
                    break;
            }

            // Any other command byte, such as 0x80 or 0x89, falls through to a length of one, so
            // the walk advances to the next byte.
            return 1;
        }


    }


    /** Decodes a string of upper-case hex digit pairs into bytes. */
    private static byte[] decodeHex(String hexEncodedData) {
        // Integer division drops the last character of an odd-length string, and an empty string
        // gives an empty array.
        byte[] buffer = new byte[hexEncodedData.length() / 2];

        for (int i = 0; i < buffer.length; i++) {

            // Characters 0x30 to 0x39 ('0' to '9') map to 0 to 9. Every other character is treated
            // as an upper-case letter, so 'A' to 'F' give 10 to 15, while 'a' gives 42.
            int highNibble =
            hexEncodedData.charAt(2 * i + 0) >= 0x30 & hexEncodedData.charAt(2 * i + 0) <= 0x39 ?
            hexEncodedData.charAt(2 * i + 0) - 0x30 :
            hexEncodedData.charAt(2 * i + 0) - 0x41 + 10;

            int lowNibble =
                    hexEncodedData.charAt(2 * i + 1) >= 0x30 & hexEncodedData.charAt(2 * i + 1) <= 0x39 ?
            hexEncodedData.charAt(2 * i + 1) - 0x30:
            hexEncodedData.charAt(2 * i + 1) - 0x41 + 10;

            // For "C8" the nibbles are 12 and 8, giving 12 * 16 + 8 = 200, which the cast stores
            // as the byte -56 (0xC8).
            buffer[i] = (byte)(highNibble * 16 + lowNibble);
        }
        return buffer;
    }
}
