package com.netease.service.protocol.meta;

/**
 * The content of one unit; its class follows the unit's unitId.
 */
public class UnitBase {
}
