package com.dralenor.spmi.activity;

import java.io.Serializable;

/**
 * A product handed to MallActivity in the "good" extra.
 */
public class Good implements Serializable {
}
