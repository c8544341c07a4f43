package com.dorteza.pe.api.model.entity.city;

/**
 * 直辖市这一层次的经济地理区域。
 *
 */
public class Municipality extends City {
}
