package com.norvevia.c2c;

/**
 * PayloadType describes the payload of a {@link MediaFrame}. Each constant carries the payload code used by the C2C engine.
 */
public enum PayloadType
{
	G711_U(0),
	PCM_8K(4),
	ADPCM(5),
	PCM_11K(6),
	PCM_16K(7),
	G711_A(8),
	G711_16(9),
	ADPCM_11K(10),
	ADPCM_16K(11),
	G729(18),
	JPG(26),
	MPEG4(30),
	H263(34),
	H264(35),
	AAC(96),
	/**
	 * A payload code which matches no other constant.
	 */
	UNKNOWN(-1);

	int code;

	PayloadType(int code) {
		this.code = code;
	}
}
