/*
 * JPA entity for the AUTH_USER table. It fulfils AuditableModel's abstract id accessors with a
 * Long id drawn from a database sequence.
 */
package com.yn.scm.common.modules.auth.entity;

import com.yn.scm.common.common.entity.AuditableModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "AUTH_USER")
public class User extends AuditableModel {
  /**
   * With allocationSize 1, Hibernate reserves no block of ids in advance, so each new row takes
   * the next sequence value directly.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "AUTH_USER_SEQ")
  @SequenceGenerator(name = "AUTH_USER_SEQ", sequenceName = "AUTH_USER_SEQ", allocationSize = 1)
  private Long id;

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }
}
