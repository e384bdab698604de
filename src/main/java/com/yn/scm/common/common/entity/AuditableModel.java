/*
 * Abstract JPA mapped superclass that requires each subclass to supply a pair of Long id
 * accessors.
 */
package com.yn.scm.common.common.entity;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class AuditableModel {

  public abstract Long getId();

  public abstract void setId(Long id);
}
