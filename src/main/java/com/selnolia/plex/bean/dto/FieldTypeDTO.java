/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.selnolia.plex.bean.dto;

public class FieldTypeDTO {
}
