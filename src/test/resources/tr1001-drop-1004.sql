DELETE FROM FlowPath_1001 WHERE FlowPathInstance = 1004;
