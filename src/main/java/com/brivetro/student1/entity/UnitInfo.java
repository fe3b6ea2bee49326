/*
 * Holds a unit's order, name, id and title plus two flags: whether it can be selected and whether
 * it is selected.
 */
package com.brivetro.student1.entity;

public class UnitInfo {
	/**
	 * unitOrder is text, so sorting by it is lexicographic, putting "10" before "9".
	 */
	private String unitOrder;
	private String unitName;
	private String unitId;
	private String title;
	private boolean canSelect;
	private boolean isSelected;

	public boolean isCanSelect() {
		return canSelect;
	}

	public void setCanSelect(boolean canSelect) {
		this.canSelect = canSelect;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Writes the same field as setSelected. Neither setter checks canSelect, so a unit can be
	 * marked selected while canSelect is false.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelected = isSelect;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String name) {
		this.unitName = name;
	}

	public String getUnitOrder() {
		return unitOrder;
	}

	public void setUnitOrder(String unitOrder) {
		this.unitOrder = unitOrder;
	}

}
