/*
 * Serializable but declares no fields, so an instance carries no data.
 */
package com.selnolia.plex.bean.dto;

import java.io.Serializable;

public class SettingDTO implements Serializable {
}
