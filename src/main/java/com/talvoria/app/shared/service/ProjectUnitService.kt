/*
 * Declares ProjectUnitService as a class with no members or behavior.
 */
package com.talvoria.app.shared.service

class ProjectUnitService
